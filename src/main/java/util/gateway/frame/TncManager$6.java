/*
 * Fetches the content for the product key in string on a worker thread and reports the result to
 * StringListener. run looks up the payload frame and session data, then finds the resource id
 * mapped to that key in the manager's map. It builds and sends the request, checks the server
 * error code, parses the returned list and loads the first entry into a MessageBuilder, which
 * TncManager$6$4 delivers on the main thread. Each reported failure becomes an ErrorResult passed
 * to access$8300, and finally clears the payload and session buffers.
 */
package util.gateway.frame;

import android.text.TextUtils;

import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONException;

import payment.ProvisioningError;

import util.sdk.strings.codec.StringCipher;
import util.cipher.AppContext;
import util.cipher.TimingLogger;
import util.http.HttpResponse;
import util.http.HttpStatusException;
import util.http.Request;
import util.http.SyncRequester;
import util.auth.display.MessageBuilder;

final class TncManager$6 implements Runnable {

   private static int flowSeed = 1;

   private static int flowState;

   private static long decodeKey = -1760119486540666657L;

   final TncManager $this$fetchTncData;

   final r2.ResultCallback StringListener;

   final String string;

   // Decodes an obfuscated string constant.
   private static String decodeString(String encodedString, int offset) {
      char[] charData = encodedString != null ? encodedString.toCharArray() : null;

      synchronized (StringCipher.lock) {
         // prepare returns the working array; its first four chars serve as a rolling mask and are
         // dropped from the result.
         char[] decodedChars = StringCipher.prepare(decodeKey, charData, offset);
         StringCipher.index = 4;

         while (StringCipher.index < decodedChars.length) {
            StringCipher.position = StringCipher.index - 4;

            int i = StringCipher.index;
            // Each char after the prefix is XORed with prefix char index % 4 and with decodeKey
            // times its distance from the prefix; index 6 uses prefix char 2 and decodeKey * 2.
            decodedChars[i] ^= decodedChars[StringCipher.index % 4];
            // Compound XOR with a long narrows the result back to a char, keeping only the low 16
            // bits.
            decodedChars[StringCipher.index] ^= decodeKey * StringCipher.position;

            ++StringCipher.index;
         }

         return new String(decodedChars, 4, decodedChars.length - 4);
      }
   }

   TncManager$6(TncManager manager, String string, r2.ResultCallback StringListener) {
      this.$this$fetchTncData = manager;
      this.string = string;
      this.StringListener = StringListener;
   }

   @Override
   public void run() {
      byte[] payloadFrameBytes = null;
      byte[] sessionBytes = null;

      try {
         String logTag = TncManager.LOG_TAG;
         payloadFrameBytes = ((PayloadFrame) RequestFactory.getInstance()
               .lookup(decodeString("", TextUtils.getOffsetBefore("", 0) + 1).intern())).getData();

         sessionBytes = TimingLogger.getSessionData();

         // access$7600 returns the map that TncManager$9 fills with product id to resource id
         // pairs, so a key with no resource id from the last product list leads to
         // NO_TNC_RESOURCE_ID.
         String tncResponseId = (String) TncManager.access$7600(this.$this$fetchTncData).get(this.string);
         // TextUtils.isEmpty treats both null and "" as missing.
         if (TextUtils.isEmpty(tncResponseId)) {
            ErrorResult errorResult = new ErrorResult(ProvisioningError.NO_TNC_RESOURCE_ID, decodeString("", -TextUtils.lastIndexOf("", '0')).intern());

            TncManager.access$8300(this.$this$fetchTncData, this.StringListener, errorResult);

            return;
         }

         // The request carries the resource id, not the product key.
         Request request = TncManager.access$7700(this.$this$fetchTncData,
               new String(payloadFrameBytes, StandardCharsets.UTF_8),
               new String(sessionBytes, StandardCharsets.UTF_8),
               tncResponseId);

         HttpResponse response = SyncRequester.getInstance().fetch(request);

         new String(response.getBody(), StandardCharsets.UTF_8);

         String errorCode = JsonCodec.getInstance().getErrorCode(response);
         // A non-null code from the server ends the flow with the server's own code and message.
         if (!HttpResponse.isNullValue(errorCode)) {
            String errorMessage = JsonCodec.getInstance().getErrorMessage(response);
            ErrorResult errorResult = new ErrorResult(errorCode, errorMessage);

            TncManager.access$8300(this.$this$fetchTncData, this.StringListener, errorResult);

            return;
         }

         // flowState is never written in this class, so from 0 step is 113 and odd, and the parse
         // below runs.
         int step = flowState + 113;
         flowSeed = step % 128;
         int parity = step % 2;

         if (parity == 0) {
            JsonCodec.getInstance().parseTncList(response.getBody()).isEmpty();
            throw null;
         }

         List<ApiPayload> payloads = JsonCodec.getInstance().parseTncList(response.getBody());
         // An empty list is reported as INTERNAL_ERROR; otherwise only the first entry is used.
         if (payloads.isEmpty()) {
            String message = decodeString("", -android.os.Process.getGidForName("")).intern();
            ErrorResult errorResult = new ErrorResult(ProvisioningError.INTERNAL_ERROR, message);
            TncManager.access$8300(this.$this$fetchTncData, this.StringListener, errorResult);

            return;
         }

         MessageBuilder messageBuilder = new MessageBuilder();

         // The conversion has its own catch, so a bad entry is reported as INVALID_TNC_DATA_TYPE
         // instead of the outer handler's generic INTERNAL_ERROR.
         try {
            messageBuilder.setData(TncManager.access$4100(this.$this$fetchTncData, payloads.get(0)).getBytes());
         } catch (Exception e) {
            ErrorResult errorResult = new ErrorResult(ProvisioningError.INVALID_TNC_DATA_TYPE, e.getMessage());
            TncManager.access$8300(this.$this$fetchTncData, this.StringListener, errorResult);

            return;
         }

         int nextStep = flowState + 101;
         flowSeed = nextStep % 128;
         int nextParity = nextStep % 2;

         // Delivery moves to the main thread, and the MessageBuilder is not touched again here.
         AppContext.getInstance().runOnMainThread(new TncManager$6$4(this, messageBuilder));
      } catch (HttpStatusException e) {
         ErrorResult errorResult = TimingLogger.toErrorResult(e);
         TncManager.access$8300(this.$this$fetchTncData, this.StringListener, errorResult);
      } catch (JSONException e) {
         ErrorResult errorResult = new ErrorResult(ProvisioningError.SERVER_RESPONSE_JSON_ERROR, e.getMessage());
         TncManager.access$8300(this.$this$fetchTncData, this.StringListener, errorResult);
      } catch (Exception e) {
         ErrorResult errorResult = new ErrorResult(ProvisioningError.INTERNAL_ERROR, e.getMessage());
         TncManager.access$8300(this.$this$fetchTncData, this.StringListener, errorResult);
      } finally {
         // finally also runs after each early return inside the try, so the buffers are cleared
         // whether the flow failed or succeeded.
         TimingLogger.clear(payloadFrameBytes, sessionBytes);
      }
   }
}
