package util.enrollment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import callback.ResponseCallback2;

import util.core.protect.strings.CipherState;
import util.logging.Logger;

final class TaskHost$11 implements Runnable {
   private static int sequence = 1;
   private static int seed;
   private static char[] table = {};
   private static char pad = '\u0004';
   final TaskHost taskHost;
   final ResponseCallback2 callback;

   TaskHost$11(TaskHost host, ResponseCallback2 responseCallback) {
      this.taskHost = host;
      this.callback = responseCallback;
   }

   // Decodes an obfuscated string constant pairwise through a character grid.
   private static String decryptPairs(byte shift, String s, int length) {
      char[] source = (char[]) (s != null ? s.toCharArray() : s);
      String decoded;
      synchronized (CipherState.lock) {
         char[] grid = table;
         char size = pad;
         char[] result = new char[length];
         int pairedLength;
         if (length % 2 != 0) {
            pairedLength = length - 1;
            result[pairedLength] = (char) (source[pairedLength] - shift);
         } else {
            pairedLength = length;
         }
         int position = 0;
         if (pairedLength > 1) {
            CipherState.index = 0;
            while (true) {
               int current = CipherState.index;
               if (current >= pairedLength) {
                  break;
               }
               CipherState.first = source[current];
               CipherState.second = source[CipherState.index + 1];
               if (CipherState.first == CipherState.second) {
                  result[CipherState.index] = (char) (CipherState.first - shift);
                  result[CipherState.index + 1] = (char) (CipherState.second - shift);
               } else {
                  CipherState.firstRow = CipherState.first / size;
                  CipherState.firstColumn = CipherState.first % size;
                  CipherState.secondRow = CipherState.second / size;
                  CipherState.secondColumn = CipherState.second % size;
                  if (CipherState.firstColumn == CipherState.secondColumn) {
                     CipherState.firstRow = (CipherState.firstRow + size - 1) % size;
                     CipherState.secondRow = (CipherState.secondRow + size - 1) % size;
                     int firstIndex = CipherState.firstRow * size + CipherState.firstColumn;
                     int secondIndex = CipherState.secondRow * size + CipherState.secondColumn;
                     int target = CipherState.index;
                     result[target] = grid[firstIndex];
                     result[target + 1] = grid[secondIndex];
                  } else if (CipherState.firstRow == CipherState.secondRow) {
                     CipherState.firstColumn = (CipherState.firstColumn + size - 1) % size;
                     CipherState.secondColumn = (CipherState.secondColumn + size - 1) % size;
                     int firstIndex = CipherState.firstRow * size + CipherState.firstColumn;
                     int secondIndex = CipherState.secondRow * size + CipherState.secondColumn;
                     int target = CipherState.index;
                     result[target] = grid[firstIndex];
                     result[target + 1] = grid[secondIndex];
                  } else {
                     int firstIndex = CipherState.firstRow * size + CipherState.secondColumn;
                     int secondIndex = CipherState.secondRow * size + CipherState.firstColumn;
                     int target = CipherState.index;
                     result[target] = grid[firstIndex];
                     result[target + 1] = grid[secondIndex];
                  }
               }
               CipherState.index += 2;
            }
         }
         for (; position < length; position++) {
            result[position] ^= 0x359a;
         }
         decoded = new String(result);
      }
      return decoded;
   }

   @Override
   public void run() {
      int counter = seed + 109;
      sequence = counter % 128;
      int parity = counter % 2;
      Logger.logDebug(decryptPairs((byte) (60 - TextUtils.indexOf("", "")), "", Color.alpha(0) + 4).intern(),
            decryptPairs((byte) (ExpandableListView.getPackedPositionChild(0L) + 10), "",
            (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 14).intern());
      this.callback.onComplete();
      int next = seed + 37;
      sequence = next % 128;
      if ((next % 2 == 0 ? 31 : 88) != 31) {
         return;
      }
      try {
         int unused = 76 / 0;
         return;
      } catch (Throwable e) {
         throw e;
      }
   }
}
