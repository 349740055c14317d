package util.enrollment;

import android.text.TextUtils;

import callback.ResultListener;

import util.core.protect.strings.DecodeState;
import util.logging.Logger;

final class TaskHost$1 implements Runnable {
   private static long xorKey = -3000197670781519660L;
   private static int sequence = 1;
   private static int seed;
   final TaskHost taskHost;
   final ResultListener listener;

   TaskHost$1(TaskHost host, ResultListener resultListener) {
      this.taskHost = host;
      this.listener = resultListener;
   }

   // Decodes an obfuscated string constant by XOR with a position-dependent key.
   private static String decryptString(String s, int key) {
      char[] source = (char[]) (s != null ? s.toCharArray() : s);
      synchronized (DecodeState.lock) {
         DecodeState.key = key;
         char[] result = new char[source.length];
         DecodeState.index = 0;
         while (true) {
            int position = DecodeState.index;
            if (position >= source.length) {
               return new String(result);
            }
            result[position] = (char) (int) (source[position] ^ DecodeState.key * position ^ xorKey);
            DecodeState.index++;
         }
      }
   }

   @Override
   public void run() {
      int counter = seed + 31;
      sequence = counter % 128;
      int parity = counter % 2;
      TaskHost.access$5100();
      Logger.logDebug(decryptString("", TextUtils.lastIndexOf("", '0', 0) + 64218).intern(),
            decryptString("", 45587 - TextUtils.indexOf("", "", 0)).intern());
      this.listener.onResult(TaskHost.access$5000(this.taskHost));
      int next = seed + 111;
      sequence = next % 128;
      if ((next % 2 == 0 ? 86 : 19) == 19) {
         return;
      }
      try {
         throw null;
      } catch (Throwable e) {
         throw e;
      }
   }
}
