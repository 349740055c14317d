package util.enrollment;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import callback.ResultListener;

import util.core.protect.strings.DecodeContext;
import util.logging.Logger;

final class TaskHost$5 implements Runnable {
   private static int sequence = 1;
   private static int seed;
   private static int offset = 32;
   private static int charBase = 1576749061;
   private static int indexBase = -455367435;
   private static short[] shortTable;
   private static byte[] byteTable = {};
   final TaskHost taskHost;
   final ResultListener listener;

   TaskHost$5(TaskHost host, ResultListener resultListener) {
      this.taskHost = host;
      this.listener = resultListener;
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
      int counter = sequence + 73;
      seed = counter % 128;
      int parity = counter % 2;
      TaskHost.access$5100();
      TaskHost.access$5100();
      TaskHost.access$5000(this.taskHost).prepare();
      TaskHost.access$5100();
      TaskHost.access$5000(this.taskHost).start();
      TaskHost.access$5100();
      TaskHost.access$5000(this.taskHost).finish();
      long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
      short tagShift = (short) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 90);
      int tagLength = -33 - TextUtils.indexOf("", "", 0, 0);
      float minVolume = AudioTrack.getMinVolume();
      byte tagMask = (byte) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
      int tagStart = 455367434 - TextUtils.indexOf("", '0');
      float maxVolume = AudioTrack.getMaxVolume();
      Logger.logDebug(decryptChars(tagShift, tagLength, tagMask, tagStart,
            (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) - 1576748986).intern(),
            decryptChars((short) (-16777215 - Color.rgb(0, 0, 0)), -34 - MotionEvent.axisFromString(""),
            (byte) (android.os.Process.getThreadPriority(0) + 20 >> 6),
            android.os.Process.getGidForName("") + 455367440,
            ExpandableListView.getPackedPositionGroup(0L) - 1576748979).intern());
      this.listener.onResult(TaskHost.access$5000(this.taskHost));
      int next = sequence + 71;
      seed = next % 128;
      int nextParity = next % 2;
   }
}
