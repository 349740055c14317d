/*
 * Loads the product list on a worker thread and records each product's resource id for later
 * content fetches. run looks up the payload frame, device info and session data, builds a request
 * from them and four caller strings via access$5000, and sends it with SyncRequester. On success
 * the list is parsed, and each ProductInfo with a non-null resource id is stored in the manager's
 * map keyed by product id; TncManager$9$1 then delivers the list on the main thread. An empty
 * list, a server error code or a thrown failure becomes an ErrorResult passed to access$9000.
 */
package util.gateway.frame;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

import payment.ProvisioningError;

import util.sdk.strings.codec.CipherState;
import util.cipher.AppContext;
import util.cipher.TimingLogger;
import util.http.HttpResponse;
import util.http.HttpStatusException;
import util.http.Request;
import util.http.SyncRequester;
import util.sdk.wallet.model.ProductInfo;

final class TncManager$9 implements Runnable {

   /**
    * Side length of the square grid decodeString looks up, so decodeTable is read as gridSize rows
    * of gridSize entries.
    */
   private static char gridSize = 5;

   private static char[] decodeTable = new char[0];

   final r2.ListCallback ListCallback;

   final String first;

   final String second;

   final String third;

   final String fourth;

   final TncManager manager;

   TncManager$9(TncManager manager, String first, String second, String third, String fourth, r2.ListCallback callback) {
      this.manager = manager;
      this.first = first;
      this.second = second;
      this.third = third;
      this.fourth = fourth;
      this.ListCallback = callback;
   }

   // Decodes an obfuscated string constant with a grid-based pair substitution followed by an XOR mask.
   private static String decodeString(byte shift, String encoded, int length) {
      char[] input = encoded != null ? encoded.toCharArray() : null;
      String result;

      synchronized (CipherState.lock) {
         char[] table = decodeTable;
         char size = gridSize;
         char[] output = new char[length];
         int pairedLength;
         // An odd length leaves one unpaired char at the end, which is only shifted; with length
         // 7, chars 0 to 5 form three pairs and char 6 becomes input[6] - shift.
         if (length % 2 != 0) {
            pairedLength = length - 1;
            output[pairedLength] = (char) (input[pairedLength] - shift);
         } else {
            pairedLength = length;
         }

         if (pairedLength > 1) {
            CipherState.index = 0;

            while (CipherState.index < pairedLength) {
               CipherState.first = input[CipherState.index];
               CipherState.second = input[CipherState.index + 1];
               // Two equal chars are not looked up in the grid; both are just shifted back.
               if (CipherState.first == CipherState.second) {
                  output[CipherState.index] = (char) (CipherState.first - shift);
                  output[CipherState.index + 1] = (char) (CipherState.second - shift);
               } else {
                  // Each char is treated as a grid cell number; with size 5, char 7 is row 1,
                  // column 2.
                  CipherState.firstRow = CipherState.first / size;
                  CipherState.firstCol = CipherState.first % size;
                  CipherState.secondRow = CipherState.second / size;
                  CipherState.secondCol = CipherState.second % size;
                  // Same column: both chars move up one row, wrapping from row 0 to the last row.
                  // Chars 7 and 12 (rows 1 and 2, column 2) read table entries 2 and 7.
                  if (CipherState.firstCol == CipherState.secondCol) {
                     CipherState.firstRow = (CipherState.firstRow + size - 1) % size;
                     CipherState.secondRow = (CipherState.secondRow + size - 1) % size;
                     int firstIndex = CipherState.firstRow * size + CipherState.firstCol;
                     int secondIndex = CipherState.secondRow * size + CipherState.secondCol;
                     int position = CipherState.index;
                     output[position] = table[firstIndex];
                     output[position + 1] = table[secondIndex];
                  } else if (CipherState.firstRow == CipherState.secondRow) {
                     CipherState.firstCol = (CipherState.firstCol + size - 1) % size;
                     CipherState.secondCol = (CipherState.secondCol + size - 1) % size;
                     int firstIndex = CipherState.firstRow * size + CipherState.firstCol;
                     int secondIndex = CipherState.secondRow * size + CipherState.secondCol;
                     int position = CipherState.index;
                     output[position] = table[firstIndex];
                     output[position + 1] = table[secondIndex];
                  } else {
                     int firstIndex = CipherState.firstRow * size + CipherState.secondCol;
                     int secondIndex = CipherState.secondRow * size + CipherState.firstCol;
                     int position = CipherState.index;
                     output[position] = table[firstIndex];
                     output[position + 1] = table[secondIndex];
                  }
               }

               CipherState.index += 2;
            }
         }

         // The XOR mask is applied to every output char, shifted ones included, after all pairs
         // are done.
         for (int i = 0; i < length; ++i) {
            output[i] ^= 0x359a;
         }

         result = new String(output);
      }

      return result;
   }

   @Override
   public void run() {
      byte[] payloadBytes = null;
      byte[] deviceBytes = null;
      byte[] sessionBytes = null;

      try {
         // The payload frame is fetched first; a failure here goes to the catch-all, and finally
         // still runs with whichever buffers were filled.
         payloadBytes = ((PayloadFrame) RequestFactory.getInstance()
               .lookup(decodeString((byte) ((android.os.Process.getThreadPriority(0) + 20 >> 6) + 82),
                     "",
                     20 - KeyEvent.getDeadChar(0, 0)).intern())).getData();

         deviceBytes = TimingLogger.getDeviceInfo(AppContext.getInstance().getContext()).getBytes();

         sessionBytes = TimingLogger.getSessionData();
         String logTag = TncManager.LOG_TAG;
         // The four caller strings follow the gathered data, in the order the constructor received
         // them.
         Request request = TncManager.access$5000(this.manager,
               new String(payloadBytes, StandardCharsets.UTF_8),
               new String(deviceBytes, StandardCharsets.UTF_8),
               new String(sessionBytes, StandardCharsets.UTF_8),
               this.first, this.second, this.third, this.fourth);

         HttpResponse response = SyncRequester.getInstance().fetch(request);
         new String(response.getBody(), StandardCharsets.UTF_8);
         String errorCode = JsonCodec.getInstance().getErrorCode(response);
         // Only a code that isNullValue accepts counts as success.
         if (HttpResponse.isNullValue(errorCode)) {
            List<Object> products = JsonCodec.getInstance().parseProductList(response);
            if (!products.isEmpty()) {
               // The map is created as a synchronized HashMap the first time a non-empty list
               // arrives; TncManager$6 reads resource ids from the same map.
               if (TncManager.access$7600(this.manager) == null) {
                  TncManager.access$6800(this.manager, Collections.synchronizedMap(new HashMap<>()));
               }

               for (int i = 0; i < products.size(); ++i) {
                  ProductInfo productInfo = (ProductInfo) products.get(i);
                  // Products without a resource id get no entry, so a later content fetch for them
                  // fails with NO_TNC_RESOURCE_ID.
                  if (productInfo.getTncResourceId() != null) {
                     // Collections.synchronizedMap locks on the map itself, so this block holds
                     // the same lock the map's own methods use.
                     synchronized (TncManager.access$7600(this.manager)) {
                        TncManager.access$7600(this.manager).put(productInfo.getProductId(), productInfo.getTncResourceId());
                     }
                  }
               }

               // The whole list is delivered on the main thread, including products without a
               // resource id.
               AppContext.getInstance().runOnMainThread(new TncManager$9$1(this, products));
            } else {
               // An empty product list is reported as INTERNAL_ERROR with a decoded message.
               byte shift = (byte) (TextUtils.indexOf("", '0', 0, 0) + 68);
               long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
               String message = decodeString(shift,
                     "",
                     (zoomControlsTimeout < 0L ? -1 : (zoomControlsTimeout == 0L ? 0 : 1)) + 36).intern();
               ErrorResult errorResult = new ErrorResult(ProvisioningError.INTERNAL_ERROR, message);
               TncManager.access$9000(this.manager, this.ListCallback, errorResult);
            }
         } else {
            String errorMessage = JsonCodec.getInstance().getErrorMessage(response);
            ErrorResult errorResult = new ErrorResult(errorCode, errorMessage);
            TncManager.access$9000(this.manager, this.ListCallback, errorResult);
         }
      } catch (HttpStatusException e) {
         ErrorResult errorResult = TimingLogger.toErrorResult(e);
         TncManager.access$9000(this.manager, this.ListCallback, errorResult);
      } catch (JSONException e) {
         ErrorResult errorResult = new ErrorResult(ProvisioningError.SERVER_RESPONSE_JSON_ERROR, e.getMessage());
         TncManager.access$9000(this.manager, this.ListCallback, errorResult);
      } catch (Exception e) {
         ErrorResult errorResult = new ErrorResult(ProvisioningError.INTERNAL_ERROR, e.getMessage());
         TncManager.access$9000(this.manager, this.ListCallback, errorResult);
      } finally {
         // deviceBytes is declared outside the try here, so finally clears all three buffers on
         // every exit.
         TimingLogger.clear(payloadBytes, deviceBytes, sessionBytes);
      }
   }
}
