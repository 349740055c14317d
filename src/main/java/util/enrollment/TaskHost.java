package util.enrollment;

import app.enrollment.EnrollmentSession;
import callback.SigningCallback;
import callback.ResultListener;
import errors.BillingException;
import util.app.AppContextHolder;
import util.sdk.core.threading.TaskRunner;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import app.enrollment.SignResult;
import java.text.ParseException;
import util.core.protect.strings.CharDecodeState;
import util.core.protect.strings.CipherState;
import util.core.protect.strings.DecodeContext;
import util.core.protect.strings.DecodeState;
import util.ffi.bindings.ErrorResult;
import util.logging.Logger;

/**
 * Hosts an enrollment session: hands it to a listener, renews it, or finishes it as a signing step whose
 * outcome goes to the callback on the main thread.
 */
public final class TaskHost {
    private final EnrollmentSession session;

    public TaskHost(EnrollmentSession session) {
        this.session = session;
    }

    public void getSession(ResultListener listener) {
        AppContextHolder.getInstance().runOnMain(new SessionHandOver(this, listener));
    }

    public void renewSession(ResultListener listener) {
        TaskRunner.getInstance().execute(new SessionRenewal(this, listener));
    }

    public void sign(SigningCallback callback) {
        TaskRunner.getInstance().execute(new SignTask(this, callback));
    }

    /** A trace point of the session's steps; nothing is recorded. */
    static void access$5100() {
    }

    static EnrollmentSession access$5000(TaskHost host) {
        return host.session;
    }

    static EnrollmentSession access$4100(TaskHost host) {
        return host.session;
    }

    static void access$7100(TaskHost host, SigningCallback callback) {
        AppContextHolder context = AppContextHolder.getInstance();
        try {
            host.session.finish();
        } catch (BillingException e) {
            context.runOnMain(new SignFailureNotice(host, e, callback));
            return;
        }
        context.runOnMain(new SignSuccessNotice(host, callback));
        context.runOnMain(new SignCompletionNotice(host, callback));
    }

    static final class SessionHandOver implements Runnable {
       private static long xorKey = -3000197670781519660L;
       private static int sequence = 1;
       private static int seed;
       final TaskHost taskHost;
       final ResultListener listener;

       SessionHandOver(TaskHost host, ResultListener resultListener) {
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

    static final class SignTask implements Runnable {
       private static int sequence = 1;
       private static int seed;
       final TaskHost taskHost;
       final SigningCallback callback;

       SignTask(TaskHost host, SigningCallback responseCallback) {
          this.taskHost = host;
          this.callback = responseCallback;
       }

       @Override
       public void run() {
          int counter = seed + 102;
          int one = 1;
          int step = counter - 1;
          sequence = step % 128;
          sessionCheck: {
             if ((step % 2 == 0 ? 13 : 89) != 89) {
                TaskHost.access$5100();
                EnrollmentSession session = TaskHost.access$5000(this.taskHost);
                try {
                   int unused = 49 / 0;
                } catch (Throwable e) {
                   throw e;
                }
                if (session != null) {
                   break sessionCheck;
                }
             } else {
                TaskHost.access$5100();
                if (TaskHost.access$5000(this.taskHost) != null) {
                   break sessionCheck;
                }
             }
             TaskHost.access$5100();
             AppContextHolder.getInstance().runOnMain(new NoSessionNotice(this));
             int current = seed;
             int next = (current & 0x4d) + (current | 0x4d);
             sequence = next % 128;
             if ((next % 2 == 0 ? 0 : one) != 0) {
                return;
             }
             try {
                int unused = 61 / 0;
                return;
             } catch (Throwable e) {
                throw e;
             }
          }
          TaskHost.access$7100(this.taskHost, this.callback);
          int current = sequence;
          int next = (current & 0x4d) + (current | 0x4d);
          seed = next % 128;
          if ((next % 2 != 0 ? 40 : 68) != 68) {
             try {
                int unused = 92 / 0;
                return;
             } catch (Throwable e) {
                throw e;
             }
          }
       }
    }

    /** Tells the signing's callback that there is no session to sign with. */
    static final class NoSessionNotice implements Runnable {
        final SignTask task;

        NoSessionNotice(SignTask task) {
            this.task = task;
        }

        @Override
        public void run() {
            this.task.callback.onError(new ErrorResult<>(SignResult.INTERNAL_ERROR, null));
        }
    }

    static final class SessionRenewal implements Runnable {
       private static int sequence = 1;
       private static int seed;
       private static int offset = 32;
       private static int charBase = 1576749061;
       private static int indexBase = -455367435;
       private static short[] shortTable;
       private static byte[] byteTable = {};
       final TaskHost taskHost;
       final ResultListener listener;

       SessionRenewal(TaskHost host, ResultListener resultListener) {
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

    static final class SignSuccessNotice implements Runnable {
       private static short[] shortTable;
       private static int sequence = 1;
       private static int seed;
       private static int charBase = -1890359391;
       private static int offset = 61;
       private static int indexBase = 2018272539;
       private static byte[] byteTable = {};
       final TaskHost taskHost;
       final SigningCallback callback;

       SignSuccessNotice(TaskHost host, SigningCallback responseCallback) {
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

    static final class ParseErrorNotice implements Runnable {
       private static int sequence = 1;
       private static int seed;
       private static long xorKey = 2502171525795868340L;
       private static char[] table = {};
       final TaskHost taskHost;
       final ParseException exception;
       final SigningCallback callback;

       ParseErrorNotice(TaskHost host, ParseException parseException, SigningCallback responseCallback) {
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

    static final class SignCompletionNotice implements Runnable {
       private static int sequence = 1;
       private static int seed;
       private static char[] table = {};
       private static char pad = '\u0004';
       final TaskHost taskHost;
       final SigningCallback callback;

       SignCompletionNotice(TaskHost host, SigningCallback responseCallback) {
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

    static final class SignFailureNotice implements Runnable {
       private static int sequence = 1;
       private static long xorKey = -201288094118263433L;
       private static int seed;
       final TaskHost taskHost;
       final BillingException exception;
       final SigningCallback callback;

       SignFailureNotice(TaskHost host, BillingException billingException, SigningCallback responseCallback) {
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
}
