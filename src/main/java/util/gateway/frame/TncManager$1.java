/*
 * Runs as a Runnable that carries a manager, a response callback, a message builder and a payment
 * listener. run writes one debug log line, with tag and text built by decode, then hands the
 * builder and listener to callback.onSuccess. decode XORs each char with a per-position product
 * and a per-class long key while holding XorCipher.lock, because the cipher's key and index are
 * shared static fields. Two static counters advance modulo 128 on each run, and their parity
 * decides whether run returns normally.
 */
package util.gateway.frame;

import android.text.TextUtils;

import callback.PaymentListener;

import r2.ResponseCallback;

import util.sdk.strings.codec.XorCipher;
import util.logging.Logger;
import util.auth.display.MessageBuilder;

final class TncManager$1 implements Runnable {

   private static int flowState;

   private static int flowSeed = 1;

   private static long decodeKey = -540182131348826992L;

   final TncManager manager;

   final ResponseCallback callback;

   final MessageBuilder messageBuilder;

   final PaymentListener listener;

   TncManager$1(TncManager manager, ResponseCallback callback, MessageBuilder messageBuilder, PaymentListener listener) {
      this.manager = manager;
      this.callback = callback;
      this.messageBuilder = messageBuilder;
      this.listener = listener;
   }

   // Decodes an obfuscated string constant.
   private static String decode(String encoded, int key) {
      char[] input = encoded != null ? encoded.toCharArray() : null;

      // XorCipher.key and XorCipher.index are static and shared with other decoders, so the whole
      // loop must hold the lock; otherwise another thread could reset the index partway through a
      // string.
      synchronized (XorCipher.lock) {
         XorCipher.key = key;
         char[] output = new char[input.length];
         XorCipher.index = 0;

         while (XorCipher.index < input.length) {
            int i = XorCipher.index;
            // Multiplication binds tighter than XOR, so each char becomes input ^ (key * i) ^
            // decodeKey, computed as a long and cut to its low 16 bits by the cast; position 0 is
            // XORed with decodeKey alone.
            output[i] = (char) (input[i] ^ XorCipher.key * i ^ decodeKey);
            ++XorCipher.index;
         }

         return new String(output);
      }
   }

   @Override
   public void run() {
      // Starting from flowState 0, step is 43, so flowSeed becomes 43.
      int step = flowState + 43;
      flowSeed = step % 128;
      int parity = step % 2;

      String logTag = TncManager.LOG_TAG;
      Logger.logDebug(decode("", TextUtils.indexOf("", "", 0, 0) + 14321).intern(),
            decode("", 28229 - TextUtils.getTrimmedLength("")).intern());
      this.callback.onSuccess(this.messageBuilder, this.listener);

      // Continuing that trace, nextStep is 43 + 17 = 60, flowState becomes 60 and the even value
      // takes the early return. On one thread each run adds 60 modulo 128, so flowState stays
      // even.
      int nextStep = flowSeed + 17;
      flowState = nextStep % 128;
      if (nextStep % 2 == 0) {
         return;
      }

      throw null;
   }
}
