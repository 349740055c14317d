/*
 * Forwards a data chunk to the enclosing task's callback. run logs one decoded debug line, then
 * calls outer.callback.onData with the id and byte array captured at construction. decode applies
 * the same per-position XOR under XorCipher.lock, since the key and index it uses are shared
 * static fields.
 */
package util.gateway.frame;

import android.graphics.ImageFormat;
import android.view.View;

import util.sdk.strings.codec.XorCipher;
import util.logging.Logger;

final class TncManager$10$2 implements Runnable {

   private static int flowState;

   private static int flowSeed = 1;

   private static long decodeKey = 6436223077155118069L;

   final TncManager$10 outer;

   /**
    * Stored as the reference passed in, so onData receives that same array object.
    */
   final byte[] data;

   final String id;

   TncManager$10$2(TncManager$10 outer, String id, byte[] data) {
      this.outer = outer;
      this.id = id;
      this.data = data;
   }

   // Decodes an obfuscated string constant.
   private static String decode(String encoded, int key) {
      char[] input = encoded != null ? encoded.toCharArray() : null;

      synchronized (XorCipher.lock) {
         XorCipher.key = key;
         char[] output = new char[input.length];
         XorCipher.index = 0;

         while (XorCipher.index < input.length) {
            int i = XorCipher.index;
            output[i] = (char) (input[i] ^ XorCipher.key * i ^ decodeKey);
            ++XorCipher.index;
         }

         return new String(output);
      }
   }

   @Override
   public void run() {
      // From flowSeed 1, step is 38 and flowState becomes 38; the later update recomputes
      // flowState from flowSeed + 89.
      int step = flowSeed + 37;
      flowState = step % 128;
      int parity = step % 2;

      // Each key is a constant adjusted by a library call result, and intern returns the canonical
      // instance of the decoded string.
      Logger.logDebug(decode("", 17317 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern(),
            decode("", 11812 - ImageFormat.getBitsPerPixel(0)).intern());
      this.outer.callback.onData(this.id, this.data);

      int nextStep = flowSeed + 89;
      flowState = nextStep % 128;
      int nextParity = nextStep % 2;
   }
}
