package util.enrollment;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import callback.ResponseCallback2;

import app.enrollment.SignResult;

import util.core.protect.strings.DecodeContext;
import util.logging.Logger;

final class TaskHost$7 implements Runnable {
   private static short[] shortTable;
   private static int sequence = 1;
   private static int seed;
   private static int charBase = -1890359391;
   private static int offset = 61;
   private static int indexBase = 2018272539;
   private static byte[] byteTable = {};
   final TaskHost taskHost;
   final ResponseCallback2 callback;

   TaskHost$7(TaskHost host, ResponseCallback2 responseCallback) {
      this.taskHost = host;
      this.callback = responseCallback;
   }

   // Decodes an obfuscated string constant as running deltas read backwards from a table.
   private static String decryptChars(short shift, int length, byte mask, int start, int first) {
      String decoded;
      synchronized (DecodeContext.lock) {
         StringBuilder builder = new StringBuilder();
         int base = offset;
         int total = length + base;
         int zero = 0;
         int fromTable;
         if (total == -1) {
            fromTable = 1;
         } else {
            fromTable = 0;
         }
         if (fromTable != 0) {
            byte[] bytes = byteTable;
            if (bytes != null) {
               total = (byte) (bytes[indexBase + start] + base);
            } else {
               total = (short) (shortTable[indexBase + start] + base);
            }
         }
         if (total > 0) {
            DecodeContext.position = start + total - 2 + indexBase + (fromTable != 0 ? 1 : zero);
            builder.append(DecodeContext.current = (char) (first + charBase));
            DecodeContext.previous = DecodeContext.current;
            DecodeContext.count = 1;
            while (DecodeContext.count < total) {
               byte[] bytes = byteTable;
               if (bytes != null) {
                  byte value = bytes[DecodeContext.position--];
                  DecodeContext.current = (char) (DecodeContext.previous + ((byte) (value + shift) ^ mask));
               } else {
                  short value = shortTable[DecodeContext.position--];
                  DecodeContext.current = (char) (DecodeContext.previous + ((short) (value + shift) ^ mask));
               }
               builder.append(DecodeContext.current);
               DecodeContext.previous = DecodeContext.current;
               DecodeContext.count++;
            }
         }
         decoded = builder.toString();
      }
      return decoded;
   }

   @Override
   public void run() {
      int counter = seed + 77;
      sequence = counter % 128;
      int parity = counter % 2;
      Logger.logDebug(decryptChars((short) (ImageFormat.getBitsPerPixel(0) + 1),
            (ViewConfiguration.getScrollDefaultDelay() >> 16) - 62, (byte) Color.red(0), -2018272539 - Color.red(0),
            1890359467 - (android.os.Process.getThreadPriority(0) + 20 >> 6)).intern(),
            decryptChars((short) KeyEvent.getDeadChar(0, 0), TextUtils.indexOf("", "") - 62,
            (byte) (-1 - (byte) KeyEvent.getModifierMetaStateMask()), TextUtils.getOffsetBefore("", 0) - 2018272535,
            1890359473 - KeyEvent.keyCodeFromString("")).intern());
      this.callback.onResponse(SignResult.SUCCESS, TaskHost.access$4100(this.taskHost));
      int next = seed + 31;
      sequence = next % 128;
      if ((next % 2 == 0 ? 52 : 14) != 52) {
         return;
      }
      try {
         int unused = 24 / 0;
         return;
      } catch (Throwable e) {
         throw e;
      }
   }
}
