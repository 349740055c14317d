/*
 * Sends a request built from a payload, entry mode, session id, token and label on a worker thread
 * and reports the outcome to ResponseCallback through TncManager's access methods. The steps
 * follow TncManager$13: Context and secure-wallet checks, the time recorded through access$8800,
 * and payload frame, device, session and extra data gathered. The request is built by access$7200,
 * then the ResultStore status and access$8500 checks run before SyncRequester sends it. Success
 * goes to access$8600, server errors to access$7500 and thrown failures to access$8100. finally
 * clears the payload and session buffers.
 */
package util.gateway.frame;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import java.nio.charset.StandardCharsets;

import org.json.JSONException;

import payment.EntryMode;
import payment.PaymentToken;
import payment.ProvisioningError;

import util.sdk.strings.codec.BlockCipher;
import util.cipher.AppContext;
import util.cipher.TimingLogger;
import util.http.HttpResponse;
import util.http.HttpStatusException;
import util.http.Request;
import util.http.SyncRequester;
import util.sdk.wallet.security.SecureWalletChecker;
import util.sdk.wallet.state.ResultStore;

final class TncManager$8 implements Runnable {

   /**
    * One of four 16-bit round keys for cipher: key2 and key3 mix into the second char of each
    * pair, and key0 and key1 into the first.
    */
   private static char key0 = '\u947b';

   private static char key3 = '\u44b5';

   private static int flowSeed = 1;

   private static int flowState;

   private static char key1 = '\u2c48';

   private static char key2 = '\ua546';

   final String sessionId;

   final r2.ResponseCallback ResponseCallback;

   final String label;

   final TncManager manager;

   final byte[] payload;

   PaymentToken token;

   final EntryMode mode;

   TncManager$8(TncManager manager, r2.ResponseCallback callback, byte[] payload, EntryMode mode, String sessionId, PaymentToken token, String label) {
      this.manager = manager;
      this.ResponseCallback = callback;
      this.payload = payload;
      this.mode = mode;
      this.sessionId = sessionId;
      this.token = token;
      this.label = label;
   }

   // Decodes an obfuscated string constant with a 16-round TEA-style cipher.
   private static String cipher(String encoded, int length) {
      char[] input = encoded != null ? encoded.toCharArray() : null;

      synchronized (BlockCipher.lock) {
         // The output matches the input size, and chars are handled two at a time, so the input
         // must have an even length.
         char[] output = new char[input.length];
         BlockCipher.index = 0;
         char[] pair = new char[2];

         while (BlockCipher.index < input.length) {
            int i = BlockCipher.index;
            pair[0] = input[i];
            pair[1] = input[i + 1];
            // sum restarts for every pair and drops by 40503 each round, from 58224 to 17721 and
            // so on in int arithmetic; within each round the second char is updated before the
            // first.
            int sum = 58224;

            for (int round = 0; round < 16; ++round) {
               // Compound subtraction narrows the result to a char, so each step works modulo
               // 65536 even though the right side is an int.
               pair[1] -= pair[0] + sum ^ (pair[0] << 4) + key2 ^ (pair[0] >>> 5) + key3;
               pair[0] -= pair[1] + sum ^ (pair[1] << 4) + key0 ^ (pair[1] >>> 5) + key1;
               sum -= 40503;
            }

            int position = BlockCipher.index;
            output[position] = pair[0];
            output[position + 1] = pair[1];
            BlockCipher.index = position + 2;
         }

         // Only the first length chars are returned, so the filler char of a padded last pair is
         // dropped.
         return new String(output, 0, length);
      }
   }

   @Override
   public void run() {
      // From flowSeed 1, step is 114 and even, so branch is 1 and the normal path runs. flowSeed
      // is only rewritten from an even flowState plus an odd number, so it stays odd on one
      // thread.
      int step = flowSeed + 113;
      flowState = step % 128;
      int branch = step % 2 != 0 ? 0 : 1;
      byte[] payloadBytes = null;
      byte[] sessionBytes = null;

      try {
         if (branch == 0) {
            AppContext.getInstance().getContext();
            throw null;
         }

         Context context = AppContext.getInstance().getContext();
         String extraData = "";
         if (context == null) {
            String logTag = TncManager.LOG_TAG;
            ErrorResult error = new ErrorResult(ProvisioningError.CONTEXT_MISSING_ERROR,
                  cipher("", TextUtils.lastIndexOf("", '0') + 19).intern());
            TncManager.access$7500(this.manager, this.ResponseCallback, error);
            return;
         }

         if (!SecureWalletChecker.isEnrolled(context)) {
            ErrorResult error = new ErrorResult(ProvisioningError.BLOCKED_SECURE_WALLET_ENROLLMENT_REQUIRED,
                  cipher("", 36 - TextUtils.getOffsetBefore("", 0)).intern());
            TncManager.access$7500(this.manager, this.ResponseCallback, error);
            return;
         }

         TncManager.access$8800(this.manager, TimingLogger.currentTime());
         String logTag = TncManager.LOG_TAG;
         payloadBytes = ((PayloadFrame) RequestFactory.getInstance()
               .lookup(cipher("", (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 20).intern())).getData();

         byte[] deviceBytes = TimingLogger.getDeviceInfo(AppContext.getInstance().getContext()).getBytes();
         sessionBytes = TimingLogger.getSessionData();
         // getExtraData is read twice; a null result keeps the empty string.
         String extra = TimingLogger.getExtraData() == null
               ? extraData : new String(TimingLogger.getExtraData(), StandardCharsets.UTF_8);
         TncManager owner = this.manager;
         // access$7200 receives the captured arguments together with the gathered data as UTF-8
         // strings.
         Request request = TncManager.access$7200(owner, TncManager.access$8400(owner),
               this.payload, this.mode, this.sessionId,
               new String(payloadBytes, StandardCharsets.UTF_8),
               new String(deviceBytes, StandardCharsets.UTF_8),
               new String(sessionBytes, StandardCharsets.UTF_8),
               extra, this.token, this.label);
         // Only status -91 lets the flow continue; any other value is reported through access$8700
         // and the built request is never sent.
         int status = ResultStore.getInstance().getStatus();
         if (status != -91) {
            TncManager.access$8700(this.manager, this.ResponseCallback, status);
            return;
         }

         if (TncManager.access$8500(this.manager)) {
            // flowState is even here, so nextStep is odd and the code 803 report below is the one
            // reached.
            int nextStep = flowState + 93;
            flowSeed = nextStep % 128;
            if (nextStep % 2 == 0) {
               TncManager.access$8700(this.manager, this.ResponseCallback, 25668);
               byte[][] wiped = new byte[5][];
               wiped[0] = payloadBytes;
               wiped[0] = sessionBytes;
               TimingLogger.clear(wiped);
               return;
            }

            TncManager.access$8700(this.manager, this.ResponseCallback, 803);
            return;
         }

         // fetch returns the response directly, so the worker thread waits here for the network.
         HttpResponse response = SyncRequester.getInstance().fetch(request);
         new String(response.getBody(), StandardCharsets.UTF_8);
         String errorCode = JsonCodec.getInstance().getErrorCode(response);
         // An error code that isNullValue accepts marks success, and the whole response goes to
         // access$8600.
         if (HttpResponse.isNullValue(errorCode)) {
            TncManager.access$8600(this.manager, response, this.ResponseCallback);
            return;
         }

         String errorMessage = JsonCodec.getInstance().getErrorMessage(response);
         ErrorResult error = new ErrorResult(errorCode, errorMessage);
         TncManager.access$7500(this.manager, this.ResponseCallback, error);
         int nextStep = flowState + 125;
         flowSeed = nextStep % 128;
         int nextParity = nextStep % 2;
      } catch (HttpStatusException e) {
         ErrorResult error = TimingLogger.toErrorResult(e);
         TncManager.access$8100(this.manager, this.ResponseCallback, error);
      } catch (JSONException e) {
         ErrorResult error = new ErrorResult(ProvisioningError.SERVER_RESPONSE_JSON_ERROR, e.getMessage());
         TncManager.access$8100(this.manager, this.ResponseCallback, error);
      } catch (Exception e) {
         ErrorResult error = new ErrorResult(ProvisioningError.INTERNAL_ERROR, e.getMessage());
         TncManager.access$8100(this.manager, this.ResponseCallback, error);
      } finally {
         // finally also runs after every return inside the try, so the payload and session buffers
         // are cleared on each exit.
         TimingLogger.clear(payloadBytes, sessionBytes);
      }
   }
}
