package util.core.auth.enrollment;

import android.text.TextUtils;

import callbacks.EnrollmentCallback;

import errors.WseException;

import app.enrollment.ErrorResult2;
import app.enrollment.WseErrorCode;

import util.core.codec.state.ShiftDecoderState;

final class AuthState$5 implements Runnable {
  private static int shift = 89;
  private static int cursor = 1;
  private static int current;

  final AuthState outer;
  final EnrollmentCallback callback;

  AuthState$5(AuthState authState, EnrollmentCallback callback) {
    this.outer = authState;
    this.callback = callback;
  }

  /**
   * Decodes a string: shifts each char by {@code offset - shift}, then optionally rotates the
   * result left by {@code rotation} and optionally reverses it.
   */
  private static String decodeShift(int length, int offset, int rotation, String str, boolean shouldLoop) {
    char[] charArray = str != null ? str.toCharArray() : null;
    synchronized (ShiftDecoderState.lock) {
      char[] cArr = new char[length];
      ShiftDecoderState.index = 0;
      while (true) {
        int k = ShiftDecoderState.index;
        if (k >= length) {
          break;
        }
        ShiftDecoderState.current = charArray[k];
        cArr[ShiftDecoderState.index] = (char) (ShiftDecoderState.current + offset);
        int pos = ShiftDecoderState.index;
        cArr[pos] = (char) (cArr[pos] - shift);
        ShiftDecoderState.index = pos + 1;
      }
      if (rotation > 0) {
        ShiftDecoderState.rotation = rotation;
        char[] cArr2 = new char[length];
        System.arraycopy(cArr, 0, cArr2, 0, length);
        int head = ShiftDecoderState.rotation;
        System.arraycopy(cArr2, 0, cArr, length - head, head);
        int tail = ShiftDecoderState.rotation;
        System.arraycopy(cArr2, tail, cArr, 0, length - tail);
      }
      if (shouldLoop) {
        char[] cArr2 = new char[length];
        ShiftDecoderState.index = 0;
        while (true) {
          int k = ShiftDecoderState.index;
          if (k >= length) {
            break;
          }
          cArr2[k] = cArr[(length - k) - 1];
          ShiftDecoderState.index = k + 1;
        }
        cArr = cArr2;
      }
      return new String(cArr);
    }
  }

  @Override
  public void run() {
    int next = current + 57;
    cursor = next % 128;
    int parity = next % 2;
    int fallback = 0;
    try {
      AuthState.access$4100(this.outer, this.callback);
    } catch (WseException e) {
      AuthState.access$6800(this.outer, null);
      ErrorResult2 error = new ErrorResult2(e.getErrorCode(), e.getMajorCode(), e.getMinorCode(), e.getErrorMessage(), e.getErrorData());
      AuthState.access$7100(this.outer, error, this.callback);
    } catch (Exception e2) {
      AuthState.access$6800(this.outer, null);
      ErrorResult2 error = new ErrorResult2(WseErrorCode.WSE_STORAGE_ACCESS_ERROR, 0, 0, new StringBuilder(decodeShift(19 - TextUtils.indexOf("", '0', 0, 0), 176 - TextUtils.lastIndexOf("", '0'), 7 - TextUtils.getOffsetAfter("", 0), "", false).intern()).append(e2.getMessage()).toString(), null);
      AuthState.access$7100(this.outer, error, this.callback);
    }
    int after = current + 99;
    cursor = after % 128;
    if ((after % 2 == 0 ? 1 : fallback) != 1) {
      return;
    }
    throw null;
  }
}
