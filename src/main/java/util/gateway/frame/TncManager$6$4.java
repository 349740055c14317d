/*
 * Hands content fetched by the enclosing TncManager$6 task to that task's listener. run logs a
 * decoded debug line, then calls StringListener.onSuccess with the task's string and the
 * MessageBuilder that task filled. cipher turns an int array into chars two ints at a time,
 * running each pair through a 16-round Feistel network keyed by a clone of keyTable. The whole
 * decode holds CipherState2.lock because the left, right and index values are shared static
 * fields.
 */
package util.gateway.frame;

import android.text.TextUtils;
import android.view.ViewConfiguration;

import util.sdk.strings.codec.CipherState2;
import util.logging.Logger;
import util.auth.display.MessageBuilder;

final class TncManager$6$4 implements Runnable {

   private static int flowState;

   private static int flowSeed = 1;

   private static int[] keyTable = new int[0];

   final TncManager$6 outer;

   final MessageBuilder messageBuilder;

   TncManager$6$4(TncManager$6 outer, MessageBuilder messageBuilder) {
      this.outer = outer;
      this.messageBuilder = messageBuilder;
   }

   // Decodes an obfuscated string constant with a 16-round block cipher.
   private static String cipher(int[] encoded, int length) {
      synchronized (CipherState2.lock) {
         char[] block = new char[4];
         // Each int holds two chars, so the output has twice as many chars as encoded has ints; an
         // encoded array of 4 ints yields 8 chars.
         char[] output = new char[encoded.length << 1];
         // Working on a clone means the reverse calls below act on a private copy, and keyTable
         // itself is never changed here.
         int[] keys = keyTable.clone();
         CipherState2.index = 0;

         while (CipherState2.index < encoded.length) {
            int i = CipherState2.index;
            block[0] = (char) (encoded[i] >> 16);
            block[1] = (char) encoded[i];
            // encoded[i + 1] is read, so encoded must hold an even number of ints.
            block[2] = (char) (encoded[i + 1] >> 16);
            block[3] = (char) encoded[i + 1];
            CipherState2.left = (block[0] << 16) + block[1];
            CipherState2.right = (block[2] << 16) + block[3];
            CipherState2.reverse(keys);

            // Each round XORs left with the round key, mixes the result into right through
            // feistel, and swaps the halves.
            for (int round = 0; round < 16; ++round) {
               CipherState2.right = CipherState2.feistel(CipherState2.left ^= keys[round]) ^ CipherState2.right;
               int previousLeft = CipherState2.left;
               CipherState2.left = CipherState2.right;
               CipherState2.right = previousLeft;
            }

            // This swap cancels the last round's swap before keys 16 and 17 are applied, so the
            // cipher uses 18 key entries in all.
            int previousLeft = CipherState2.left;
            CipherState2.left = CipherState2.right;
            CipherState2.right = previousLeft;
            CipherState2.right = previousLeft ^ keys[16];
            CipherState2.left ^= keys[17];
            int left = CipherState2.left;
            block[0] = (char) (left >>> 16);
            block[1] = (char) left;
            int right = CipherState2.right;
            block[2] = (char) (right >>> 16);
            block[3] = (char) right;
            CipherState2.reverse(keys);
            // position counts ints and advances by 2 per block, so doubling it gives the char
            // slot; the block at ints 2 and 3 fills chars 4 to 7.
            int position = CipherState2.index;
            output[position << 1] = block[0];
            output[(position << 1) + 1] = block[1];
            output[(position << 1) + 2] = block[2];
            output[(position << 1) + 3] = block[3];
            CipherState2.index = position + 2;
         }

         // Only the first length chars are returned, which drops any padding in the last block.
         return new String(output, 0, length);
      }
   }

   @Override
   public void run() {
      // From flowState 0: step 63, flowSeed 63, nextStep 124, flowState 124. The even value
      // returns normally, and flowState stays even on one thread.
      int step = flowState + 63;
      flowSeed = step % 128;
      int parity = step % 2;

      String logTag = TncManager.LOG_TAG;
      Logger.logDebug(cipher(new int[0], 4 - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern(),
            cipher(new int[0], TextUtils.getOffsetAfter("", 0) + 13).intern());
      TncManager$6 task = this.outer;
      // The string and listener come from the outer task, so the listener receives the same key
      // that task used to look up the resource id.
      task.StringListener.onSuccess(task.string, this.messageBuilder);

      int nextStep = flowSeed + 61;
      flowState = nextStep % 128;
      if (nextStep % 2 == 0) {
         return;
      }

      int unreachable = 38 / 0;
   }
}
