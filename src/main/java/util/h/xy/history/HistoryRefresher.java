package util.h.xy.history;

import android.graphics.ImageFormat;
import android.text.TextUtils;

import com.gemalto.mfs.mwsdk.mobilegateway.i_2;

import listener.HistoryListener;

import util.gateway.frame.HistoryManager;
import util.logging.Logger;
import util.h.xz.cipher.StringCipher;

public final class HistoryRefresher implements i_2 {
   private static int tempIndex = 1;
   private static long seedKey = -5323077484318436627L;
   private static int lastIndex = 0;
   private HistoryManager historyHelper;

   public HistoryRefresher() {
      this.historyHelper = new HistoryManager();
   }

   @Override
   public void refreshHistory(String firstValue, String secondValue, String thirdValue, HistoryListener listener) throws IllegalArgumentException, IllegalStateException {
      int value = lastIndex;
      value += 125;
      tempIndex = value % 128;
      boolean odd = value % 2 != 0;
      value = odd ? 93 : 99;
      Logger.logDebug(decryptString("", -(value != 99 ? TextUtils.indexOf("", '0', 0, 0) : TextUtils.indexOf("", 'k', 0, 1))).intern(), decryptString("", -ImageFormat.getBitsPerPixel(0)).intern());
      this.historyHelper.refresh(firstValue, secondValue, thirdValue, listener);
      value = tempIndex + 7;
      lastIndex = value % 128;
      if (true & value % 2 == 0) {
      }

   }

   private static String decryptString(String encoded, int offset) {
      char[] input = encoded != null ? encoded.toCharArray() : null;
      synchronized (StringCipher.lock) {
         char[] output = StringCipher.transform(seedKey, input, offset);
         StringCipher.position = 4;

         // The first four chars act as the key for the remaining ones.
         while (StringCipher.position < output.length) {
            StringCipher.index = StringCipher.position - 4;
            output[StringCipher.position] ^= (char)((int)(output[StringCipher.position % 4] ^ (char)((int)((long)StringCipher.index * seedKey))));
            StringCipher.position++;
         }

         return new String(output, 4, output.length - 4);
      }
   }
}
