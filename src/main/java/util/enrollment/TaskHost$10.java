package util.enrollment;

import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import callback.ResponseCallback2;

import app.enrollment.SignResult;

import java.text.ParseException;

import util.core.protect.strings.CharDecodeState;
import util.ffi.bindings.ErrorResult;
import util.logging.Logger;

final class TaskHost$10 implements Runnable {
   private static int sequence = 1;
   private static int seed;
   private static long xorKey = 2502171525795868340L;
   private static char[] table = {};
   final TaskHost taskHost;
   final ParseException exception;
   final ResponseCallback2 callback;

   TaskHost$10(TaskHost host, ParseException parseException, ResponseCallback2 responseCallback) {
      this.taskHost = host;
      this.exception = parseException;
      this.callback = responseCallback;
   }

   // Decodes an obfuscated string constant from the character table.
   private static String decryptString(int length, int offset, char key) {
      synchronized (CharDecodeState.lock) {
         char[] result = new char[length];
         CharDecodeState.index = 0;
         while (true) {
            int position = CharDecodeState.index;
            if (position >= length) {
               return new String(result);
            }
            result[position] = (char) (int) (table[offset + position] ^ position * xorKey ^ key);
            position++;
            CharDecodeState.index = position;
         }
      }
   }

   @Override
   public void run() {
      ErrorResult result = new ErrorResult<>(SignResult.INTERNAL_ERROR,
            decryptString((android.os.Process.myTid() >> 22) + 16, KeyEvent.keyCodeFromString(""),
            (char) (3662 - (android.os.Process.getThreadPriority(0) + 20 >> 6))).intern() + this.exception.getMessage());
      int tagLength = 3 - TextUtils.indexOf("", '0', 0);
      float scrollFriction = ViewConfiguration.getScrollFriction();
      String tag = decryptString(tagLength, (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 15,
            (char) (41053 - View.combineMeasuredStates(0, 0))).intern();
      int messageLength = TextUtils.indexOf("", '0') + 19;
      long uptimeMillis = SystemClock.uptimeMillis();
      double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
      Logger.logDebug(tag,
            decryptString(messageLength, 21 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
            (char) (37563 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1)))
            .intern());
      this.callback.onError(result);
      int counter = sequence + 97;
      seed = counter % 128;
      int parity = counter % 2;
   }
}
