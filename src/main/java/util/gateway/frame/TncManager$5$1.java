/*
 * Delivers a TncData to the enclosing task's callback. run logs a debug line built from two
 * strings decoded from decodeTable, then calls outer.callback.onSuccess with the TncData captured
 * at construction. decode reads length chars starting at offset in the shared table and XORs each
 * with its index times decodeKey and with the char key. It holds CharDecodeState.lock because the
 * loop index is a shared static field.
 */
package util.gateway.frame;

import android.os.SystemClock;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import payment.TncData;

import util.sdk.strings.codec.CharDecodeState;
import util.logging.Logger;

final class TncManager$5$1 implements Runnable {

   private static int flowState;

   private static int flowSeed = 1;

   private static long decodeKey = 5175511090384799557L;

   private static char[] decodeTable = new char[0];

   final TncManager$5 outer;

   final TncData tncData;

   TncManager$5$1(TncManager$5 outer, TncData tncData) {
      this.outer = outer;
      this.tncData = tncData;
   }

   // Decodes an obfuscated string constant from the shared character table.
   private static String decode(int length, int offset, char key) {
      synchronized (CharDecodeState.lock) {
         char[] output = new char[length];
         CharDecodeState.index = 0;

         while (CharDecodeState.index < length) {
            int i = CharDecodeState.index;
            // Position i reads table entry offset + i, so offset 5 with length 3 reads entries 5,
            // 6 and 7; offset + length must stay within decodeTable.
            output[i] = (char) (decodeTable[offset + i] ^ i * decodeKey ^ key);
            CharDecodeState.index = i + 1;
         }

         return new String(output);
      }
   }

   @Override
   public void run() {
      int step = flowState + 117;
      flowSeed = step % 128;
      int parity = step % 2;

      int length = (ViewConfiguration.getTapTimeout() >> 16) + 4;
      long nanos = SystemClock.elapsedRealtimeNanos();
      // The tag's offset is 1 minus the sign of the nanosecond clock, and the message's offset is
      // 5 minus the sign of the global-action key timeout; each sign is -1, 0 or 1.
      String text = decode(length, 1 - (nanos < 0L ? -1 : (nanos == 0L ? 0 : 1)),
            (char) ((ViewConfiguration.getKeyRepeatDelay() >> 16) + 24388)).intern();
      int messageLength = ExpandableListView.getPackedPositionChild(0L) + 13;
      long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
      Logger.logDebug(text, decode(messageLength, 5 - (globalActionKeyTimeout < 0L ? -1 : (globalActionKeyTimeout == 0L ? 0 : 1)),
            (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern());
      this.outer.callback.onSuccess(this.tncData);

      int nextStep = flowState + 93;
      flowSeed = nextStep % 128;
      int nextParity = nextStep % 2;
   }
}
