package util.core.auth.enrollment;

import android.os.Process;
import android.view.ViewConfiguration;

import callbacks.EnrollmentCallback;

import util.logging.Logger;
import util.core.codec.state.XorDecoderState;

final class AuthState$1 implements Runnable {
  private static long xorKey = 2612882236077033868L;
  private static int cursor = 1;
  private static int lastIndex;

  final AuthState outer;
  final EnrollmentCallback callback;

  AuthState$1(AuthState authState, EnrollmentCallback callback) {
    this.outer = authState;
    this.callback = callback;
  }

  /** Decodes a string by XOR-ing each char with its index times {@code key} and with {@link #xorKey}. */
  private static String decodeXor(String str, int key) {
    char[] charArray = str != null ? str.toCharArray() : null;
    synchronized (XorDecoderState.lock) {
      XorDecoderState.key = key;
      char[] decoded = new char[charArray.length];
      XorDecoderState.index = 0;
      while (true) {
        int index = XorDecoderState.index;
        if (index >= charArray.length) {
          return new String(decoded);
        }
        decoded[index] = (char) (int) (((long) (charArray[index] ^ (XorDecoderState.key * index))) ^ xorKey);
        XorDecoderState.index++;
      }
    }
  }

  @Override
  public void run() {
    AuthState.access$5000();
    if ((callback != null ? 1 : 0) == 1) {
      int next = cursor + 61;
      lastIndex = next % 128;
      int parity = next % 2;
      Logger.logDebug(decodeXor("", 42709 - (Process.myPid() >> 22)).intern(), decodeXor("", 25693 - (ViewConfiguration.getTapTimeout() >> 16)).intern());
      this.callback.onSuccess(AuthState.access$5100(this.outer));
    }
    int after = cursor + 99;
    lastIndex = after % 128;
    if ((after % 2 != 0 ? 51 : 39) == 39) {
      return;
    }
    throw null;
  }
}
