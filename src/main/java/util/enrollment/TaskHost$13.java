package util.enrollment;

import android.graphics.PointF;
import android.view.ViewConfiguration;

import callback.ResponseCallback2;

import app.enrollment.SignResult;

import errors.BillingException;

import util.core.protect.strings.DecodeState;
import util.ffi.bindings.ErrorResult;
import util.logging.Logger;

final class TaskHost$13 implements Runnable {
   private static int sequence = 1;
   private static long xorKey = -201288094118263433L;
   private static int seed;
   final TaskHost taskHost;
   final BillingException exception;
   final ResponseCallback2 callback;

   TaskHost$13(TaskHost host, BillingException billingException, ResponseCallback2 responseCallback) {
      this.taskHost = host;
      this.exception = billingException;
      this.callback = responseCallback;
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
      ErrorResult result = new ErrorResult<>(SignResult.INTERNAL_ERROR,
            decryptString("", android.os.Process.getGidForName("") + 13292).intern() + this.exception.getMessage());
      String tag = decryptString("", 19471 - (ViewConfiguration.getTapTimeout() >> 16)).intern();
      float length = PointF.length(0.0F, 0.0F);
      Logger.logDebug(tag,
            decryptString("", (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 20201).intern());
      this.callback.onError(result);
      int counter = sequence + 63;
      seed = counter % 128;
      if ((counter % 2 != 0 ? 17 : 87) != 87) {
         try {
            int unused = 80 / 0;
            return;
         } catch (Throwable e) {
            throw e;
         }
      }
   }
}
