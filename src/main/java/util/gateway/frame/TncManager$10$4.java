/*
 * Reports completion for one id. run logs a decoded debug line, then calls
 * outer.callback.onComplete with the id stored at construction. decode XORs each char with its
 * index times the key and with decodeKey, holding XorCipher.lock because that state is static and
 * shared.
 */
package util.gateway.frame;

import android.os.SystemClock;

import util.sdk.strings.codec.XorCipher;
import util.logging.Logger;

final class TncManager$10$4 implements Runnable {

   private static int flowState;

   private static int flowSeed = 1;

   private static long decodeKey = 5397858747315820740L;

   final TncManager$10 outer;

   final String id;

   TncManager$10$4(TncManager$10 outer, String id) {
      this.outer = outer;
      this.id = id;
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
      // Trace from flowState 0: step is 107 and flowSeed becomes 107, then nextStep is 168 and
      // flowState becomes 40.
      int step = flowState + 107;
      flowSeed = step % 128;
      int parity = step % 2;

      // The tag key is 62401 minus the process id shifted right by 22 bits.
      String text = decode("", 62401 - (android.os.Process.myPid() >> 22)).intern();
      long elapsedRealtime = SystemClock.elapsedRealtime();
      // The message key is 37040 minus the sign (-1, 0 or 1) of the boot clock reading.
      Logger.logDebug(text, decode("", 37040 - (elapsedRealtime < 0L ? -1 : (elapsedRealtime == 0L ? 0 : 1))).intern());
      this.outer.callback.onComplete(this.id);

      int nextStep = flowSeed + 61;
      flowState = nextStep % 128;
      int nextParity = nextStep % 2;
   }
}
