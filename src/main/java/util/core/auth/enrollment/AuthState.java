package util.core.auth.enrollment;

import app.enrollment.ErrorResult2;
import app.enrollment.WseErrorCode;

import callbacks.EnrollmentCallback;

import errors.WseException;

import sdkinit.SdkState;

import util.core.auth.model.AuthPhase;
import android.os.Process;
import android.text.TextUtils;
import android.view.ViewConfiguration;
import util.core.codec.state.ShiftDecoderState;
import util.core.codec.state.XorDecoderState;
import util.logging.Logger;

/**
 * Wallet secure enrollment: EnrollRun runs it and turns a failure into the callback's error;
 * PhaseReport reports the phase reached on success.
 */
public final class AuthState {
    private AuthPhase phase;

    public void start(EnrollmentCallback callback) {
        new EnrollRun(this, callback).run();
    }

    public AuthPhase getPhase() {
        return phase;
    }

    private void enroll(EnrollmentCallback callback) throws WseException {
        if (!SdkState.isReady()) {
            throw new WseException(WseErrorCode.WSE_INTERNAL_ERROR, 0, 0, "SDK is not initialized", null);
        }
        phase = AuthPhase.STARTED;
        phase = AuthPhase.COMPLETED;
        new PhaseReport(this, callback).run();
    }

    static void access$4100(AuthState state, EnrollmentCallback callback) throws WseException {
        state.enroll(callback);
    }

    static void access$5000() {
    }

    static AuthPhase access$5100(AuthState state) {
        return state.phase;
    }

    static void access$6800(AuthState state, AuthPhase phase) {
        state.phase = phase;
    }

    static void access$7100(AuthState state, ErrorResult2 error, EnrollmentCallback callback) {
        callback.onError(error);
    }

    static final class PhaseReport implements Runnable {
      private static long xorKey = 2612882236077033868L;
      private static int cursor = 1;
      private static int lastIndex;

      final AuthState outer;
      final EnrollmentCallback callback;

      PhaseReport(AuthState authState, EnrollmentCallback callback) {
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

    static final class EnrollRun implements Runnable {
      private static int shift = 89;
      private static int cursor = 1;
      private static int current;

      final AuthState outer;
      final EnrollmentCallback callback;

      EnrollRun(AuthState authState, EnrollmentCallback callback) {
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

    /** Switch map from {@link AuthPhase} ordinals to case labels used by AuthState. */
    static final class PhaseSwitchMap {
      static final int[] $SwitchMap$util$core$auth$model$AuthPhase;
      private static int pending;
      private static int step;

      static {
        step = 1;
        $SwitchMap$util$core$auth$model$AuthPhase = new int[AuthPhase.values().length];
        try {
          $SwitchMap$util$core$auth$model$AuthPhase[AuthPhase.STARTED.ordinal()] = 1;
          int next = step + 39;
          pending = next % 128;
          int parity = next % 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
          $SwitchMap$util$core$auth$model$AuthPhase[AuthPhase.COMPLETED.ordinal()] = 2;
          int base = step;
          int next = ((base | 69) << 1) - (base ^ 69);
          pending = next % 128;
          int parity = next % 2;
        } catch (NoSuchFieldError ignored) {
        }
        int base = pending;
        int next = (base ^ 53) + ((base & 53) << 1);
        step = next % 128;
        if ((next % 2 == 0 ? 43 : 4) != 4) {
          throw null;
        }
      }
    }
}
