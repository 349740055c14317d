/*
 * Delivers the parsed product list to the ListCallback of the enclosing TncManager$9 task. run
 * logs a decoded debug line, then calls onSuccess with the list that task used to fill its
 * resource id map. decodeString lets StringCipher.prepare set up a char array whose first four
 * chars form a mask. Every later char is XORed with mask char index % 4 and with its distance from
 * the mask times decodeKey, and the four mask chars are dropped from the result.
 */
package util.gateway.frame;

import android.graphics.PointF;
import android.view.KeyEvent;

import java.util.List;

import util.sdk.strings.codec.StringCipher;
import util.logging.Logger;

final class TncManager$9$1 implements Runnable {

   private static int flowSeed = 1;

   private static long decodeKey = -5575918062164357524L;

   private static int flowState;

   final TncManager$9 outer;

   /**
    * Raw List of the ProductInfo entries the outer task parsed; onSuccess receives this same
    * reference.
    */
   final List products;

   TncManager$9$1(TncManager$9 outer, List products) {
      this.outer = outer;
      this.products = products;
   }

   // Decodes an obfuscated string constant.
   private static String decodeString(String encoded, int offset) {
      char[] input = encoded != null ? encoded.toCharArray() : null;

      synchronized (StringCipher.lock) {
         char[] decoded = StringCipher.prepare(decodeKey, input, offset);
         StringCipher.index = 4;

         while (StringCipher.index < decoded.length) {
            StringCipher.position = StringCipher.index - 4;
            int i = StringCipher.index;
            decoded[i] = (char) (decoded[i] ^ decoded[i % 4] ^ StringCipher.position * decodeKey);
            ++StringCipher.index;
         }

         return new String(decoded, 4, decoded.length - 4);
      }
   }

   @Override
   public void run() {
      // From flowState 0, step is 95. flowState is never written in this class, so every run
      // computes the same counter values.
      int step = flowState + 95;
      flowSeed = step % 128;
      int parity = step % 2;

      String logTag = TncManager.LOG_TAG;
      String text = decodeString("", -1 - (byte) KeyEvent.getModifierMetaStateMask()).intern();
      float length = PointF.length(0.0F, 0.0F);
      Logger.logDebug(text, decodeString("", length > 0.0F ? 1 : (length == 0.0F ? 0 : -1)).intern());
      this.outer.ListCallback.onSuccess(this.products);

      int nextStep = flowState + 115;
      flowSeed = nextStep % 128;
      int nextParity = nextStep % 2;
   }
}
