/*
 * Runs guard checks before a payment flow continues. Each public check inspects one condition (SDK
 * readiness, screen state, init state, a status code, the keyguard) and returns null when it
 * passes. When a check fails it returns a non-null byte array, and some checks also report the
 * failure through LicenseCheckHandler on the session, either directly or from a Runnable posted to
 * the main thread. Six of the seven methods always advance the shared static counters flowSeed and
 * flowState, modulo 128; checkSdkVersion, postStateCheck and reportError pick their branch from
 * the parity of the sum.
 */
package util.billing.check;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import init.InitManager;
import init.InitState;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import payment.NativeBindings;
import payment.PaymentCode;

import session.NativeSession;

import util.app.AppContextHolder;
import util.device.DeviceState;
import util.device.FlagStore;
import util.logging.Logger;
import sdkinit.SdkState;
import util.billing.core.status.StatusMonitor;
import util.billing.text.decode.CharDecodeState;
import util.billing.text.decode.ShiftDecodeState;

public final class PaymentGuard {
    /**
     * Counter pair shared by all methods; each update stores (other counter + constant) % 128, so
     * both stay in 0..127.
     */
    private static int flowSeed = 1;
    private static final String EMPTY;
    private static int flowState;

    static {
        EMPTY = "";
        int seed = flowSeed;
        // The bit expression equals seed + 0x1d; the other forms used below, (a & b) + (a | b) and
        // (a ^ b) + ((a & b) << 1), are also plain sums. For example, seed 1 gives 1 + 29 = 30, so
        // flowState starts at 30.
        int step = ((seed | 0x1d) << 1) - (seed ^ 0x1d);
        flowState = step % 128;
        int parity = step % 2;
    }

    /**
     * Sets flowSeed to (flowState + 73) % 128 and returns EMPTY on the odd path; the runnables
     * call it around their failure reports only to advance the shared counter.
     */
    static String readEmpty() {
        int seed = flowState;
        int step = (seed & 0x49) + (seed | 0x49);
        flowSeed = step % 128;
        String value;
        if ((step % 2 == 0 ? 0 : 1) != 0) {
            value = EMPTY;
        } else {
            value = EMPTY;
            try {
                int trap = 24 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
        return value;
    }

    /**
     * Returns null when SdkState reports ready; otherwise it schedules an upgrade-needed failure
     * report on the main thread and returns {105, -123} immediately, so the caller sees the
     * failure before the report is delivered.
     */
    public static byte[] checkSdkVersion(final NativeBindings sessionHandle) {
        int seed = flowSeed;
        int step = (seed ^ 0x19) + ((seed & 0x19) << 1);
        flowState = step % 128;
        int parity = step % 2;
        if (!SdkState.isReady()) {
            AppContextHolder.getInstance().runOnMain(new Runnable() {
                // Per-runnable counters, separate from the outer ones; only run() uses them to
                // pick its branch.
                private static int runState;
                private static int runSeed = 1;
                private static char[] cipherChars = {};

                // Rebuilds an obfuscated string from the embedded character table.
                private static String $decode(boolean includeSuffix, int[] state, String value) {
                    // Any non-null value is turned into a byte mask that steers the recurrence
                    // below.
                    byte[] noise;
                    try {
                        noise = value != null ? value.getBytes("") : null;
                    } catch (UnsupportedEncodingException e) {
                        throw new IllegalStateException(e);
                    }
                    int v;
                    // Holds the shared lock because ShiftDecodeState.index is a static loop
                    // counter used by every call; without the lock, concurrent decodes would
                    // corrupt each other's position.
                    synchronized (ShiftDecodeState.lock) {
                        // state holds offset, length, shift amount and rotation count, in that
                        // order.
                        v = state[0];
                        final int len = state[1];
                        final int iter = state[2];
                        int hash = state[3];
                        char[] src = cipherChars;
                        char[] chars = new char[len];
                        System.arraycopy(src, v, chars, 0, len);
                        if (noise != null) {
                            char[] out = new char[len];
                            ShiftDecodeState.index = 0;
                            char prev = 0;
                            while (ShiftDecodeState.index < len) {
                                if (noise[ShiftDecodeState.index] == 1) {
                                    // Each output char is twice the stored char, plus one where
                                    // the mask byte is 1, minus the previous output char. Output
                                    // therefore depends on every earlier char and must be built
                                    // left to right.
                                    out[ShiftDecodeState.index] = (char) ((chars[ShiftDecodeState.index] << 1) + 1 - prev);
                                } else {
                                    out[ShiftDecodeState.index] = (char) ((chars[ShiftDecodeState.index] << 1) - prev);
                                }
                                prev = out[ShiftDecodeState.index];
                                ShiftDecodeState.index++;
                            }
                            chars = out;
                        }
                        // Rotates left by hash positions: the first hash chars move to the tail
                        // and the remaining len - hash chars move to the front.
                        if (hash > 0) {
                            char[] swap = new char[len];
                            System.arraycopy(chars, 0, swap, 0, len);
                            v = len - hash;
                            System.arraycopy(swap, 0, chars, v, hash);
                            System.arraycopy(swap, hash, chars, 0, v);
                        }
                        // Reverses the array; despite the parameter name, this adds no characters.
                        if (includeSuffix) {
                            char[] rev = new char[len];
                            ShiftDecodeState.index = 0;
                            while (ShiftDecodeState.index < len) {
                                rev[ShiftDecodeState.index] = chars[len - ShiftDecodeState.index - 1];
                                ShiftDecodeState.index++;
                            }
                            chars = rev;
                        }
                        // Subtracts state[2] from every char last, after the mask, rotation and
                        // reversal steps.
                        if (iter > 0) {
                            ShiftDecodeState.index = 0;
                            while (ShiftDecodeState.index < len) {
                                chars[ShiftDecodeState.index] = (char) (chars[ShiftDecodeState.index] - state[2]);
                                ShiftDecodeState.index++;
                            }
                        }
                        return new String(chars);
                    }
                }

                @Override
                public void run() {
                    // With runSeed starting at 1, the first run computes 44, which is even, so it
                    // takes the reporting path.
                    int step = runSeed + 43;
                    runState = step % 128;
                    if (step % 2 == 0) {
                        // The handle must really be a NativeSession or this cast throws
                        // ClassCastException; a null handle is allowed and skips the report.
                        NativeSession session = (NativeSession) sessionHandle;
                        if (session != null) {
                            PaymentGuard.readEmpty();
                            PaymentGuard.readEmpty();
                            Logger.logDebug($decode(false, new int[]{}, "").intern(),
                                    $decode(false, new int[]{}, "").intern());
                            // Reports PAYMENT_NOT_ALLOWED_UPGRADE_NEEDED with a decoded message;
                            // the debug log above uses two more decoded strings.
                            LicenseCheckHandler.handleFailureResponse(session, PaymentCode.PAYMENT_NOT_ALLOWED_UPGRADE_NEEDED,
                                    $decode(true, new int[]{}, "").intern());
                            // Only this path advances runSeed, to (44 + 7) % 128 = 51 after a
                            // first run.
                            int next = runState + 7;
                            runSeed = next % 128;
                            int nextParity = next % 2;
                        } else {
                            PaymentGuard.readEmpty();
                        }
                        return;
                    }
                    NativeSession session = (NativeSession) sessionHandle;
                    try {
                        throw null;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            });
            int next = flowSeed + 5;
            flowState = next % 128;
            int nextParity = next % 2;
            // Non-null result tells the caller the SDK check failed; the matching failure report
            // is sent later from the posted runnable.
            return new byte[]{105, -123};
        }
        int current = flowSeed;
        int next = (current & 0xf) + (current | 0xf);
        flowState = next % 128;
        int nextParity = next % 2;
        return null;
    }

    /**
     * Fails only when shouldRetry is false and the device screen is off, returning {106, -126}
     * without reporting anything to the session. With shouldRetry true it returns null without
     * querying the screen.
     */
    public static byte[] validateRetry(NativeBindings sessionHandle, boolean shouldRetry) {
        int seed = flowSeed;
        int step = (seed & 0x5f) + (seed | 0x5f);
        int reduced = step % 128;
        flowState = reduced;
        int parity = step % 2;
        if ((!shouldRetry ? 0 : 1) != 1) {
            int check = (reduced & 0x29) + (reduced | 0x29);
            flowSeed = check % 128;
            int checkParity = check % 2;
            // The ternary yields 24 when the screen is off, so the inequality holds and the
            // failure branch runs only for an off screen.
            if ((!DeviceState.tailCallIsScreenOn(AppContextHolder.getInstance().getContext()) ? 24 : 64) != 64) {
                int current = flowSeed;
                int next = current + 46 - 1;
                flowState = next % 128;
                int nextParity = next % 2;
                int last = ((current | 0x35) << 1) - (current ^ 0x35);
                flowState = last % 128;
                int lastParity = last % 2;
                return new byte[]{106, -126};
            }
        }
        return null;
    }

    /**
     * Returns null unless InitManager reports STATE_NOT_INITIALIZED or
     * STATE_INITIALIZING_IN_PROGRESS. In those two states it posts a failure report to the main
     * thread and returns {105, -123}.
     */
    public static byte[] postStateCheck(final NativeBindings sessionHandle) {
        int seed = flowSeed;
        int step = (seed ^ 0x17) + ((seed & 0x17) << 1);
        PaymentGuard.flowState = step % 128;
        InitState state;
        if ((step % 2 != 0 ? 1 : 0) != 0) {
            state = InitManager.getInstance().getState();
            try {
                int trap = 19 / 0;
            } catch (Throwable e) {
                throw e;
            }
            switch (state) {
                case STATE_NOT_INITIALIZED:
                case STATE_INITIALIZING_IN_PROGRESS:
                    break;
                default:
                    return null;
            }
        } else {
            state = InitManager.getInstance().getState();
            switch (state) {
                case STATE_NOT_INITIALIZED:
                case STATE_INITIALIZING_IN_PROGRESS:
                    break;
                default:
                    return null;
            }
        }
        // Captured so the runnable reports the state seen at check time, even if initialization
        // moves on before the runnable runs.
        final InitState observedState = state;
        AppContextHolder.getInstance().runOnMain(new Runnable() {
            private static int runState;
            private static int runSeed = 1;
            // Multiplier for the per-position XOR mask in $decodeChars.
            private static long indexKey = 5294995847991953051L;
            private static char[] cipherChars = {};

            // Rebuilds an obfuscated string by XOR-ing the embedded character table.
            private static String $decodeChars(int length, int start, char xorKey) {
                synchronized (CharDecodeState.lock) {
                    char[] result = new char[length];
                    CharDecodeState.index = 0;
                    while (CharDecodeState.index < length) {
                        // Each char is XORed with (position * indexKey) ^ xorKey truncated to 16
                        // bits, so equal source chars at different positions decode differently.
                        result[CharDecodeState.index] = (char) (cipherChars[start + CharDecodeState.index] ^ ((CharDecodeState.index * indexKey) ^ xorKey));
                        CharDecodeState.index++;
                    }
                    return new String(result);
                }
            }

            @Override
            public void run() {
                // runState starts at 0, so the first run computes 15, which is odd, and takes the
                // reporting path.
                int step = runState + 15;
                runSeed = step % 128;
                if (step % 2 != 0) {
                    NativeSession session = (NativeSession) sessionHandle;
                    if ((session != null ? 81 : 60) != 81) {
                        PaymentGuard.readEmpty();
                    } else {
                        PaymentGuard.readEmpty();
                        PaymentCode code;
                        String msg;
                        // The ternary yields 0 only for STATE_NOT_INITIALIZED, selecting the
                        // not-initialized code; the only other state that reaches here is
                        // in-progress, which gets the init-ongoing code.
                        if ((InitState.STATE_NOT_INITIALIZED == observedState ? 0 : 1) != 1) {
                            code = PaymentCode.PAYMENT_NOT_ALLOWED_SDK_NOT_INITIALIZED;
                            msg = $decodeChars(49 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), Color.argb(0, 0, 0, 0),
                                    (char) (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern();
                        } else {
                            code = PaymentCode.PAYMENT_NOT_ALLOWED_SDK_INIT_ONGOING;
                            msg = $decodeChars(View.resolveSize(0, 0) + 55, (ViewConfiguration.getScrollBarSize() >> 8) + 49,
                                    (char) (35641 - (android.os.Process.myTid() >> 22))).intern();
                            int next = runState + 51;
                            runSeed = next % 128;
                            int nextParity = next % 2;
                        }
                        PaymentGuard.readEmpty();
                        Logger.logDebug($decodeChars((ViewConfiguration.getJumpTapTimeout() >> 16) + 4,
                                104 - View.combineMeasuredStates(0, 0),
                                (char) (55103 - TextUtils.indexOf("", '0', 0, 0))).intern(),
                                $decodeChars(TextUtils.getTrimmedLength("") + 11, View.combineMeasuredStates(0, 0) + 108,
                                (char) Color.argb(0, 0, 0, 0)).intern());
                        // Sends the chosen code and decoded message to the session; a null session
                        // skips this block entirely.
                        LicenseCheckHandler.handleFailureResponse(session, code, msg);
                    }
                    return;
                }
                NativeSession session = (NativeSession) sessionHandle;
                try {
                    throw null;
                } catch (Throwable e1) {
                    throw e1;
                }
            }
        });
        int next = flowSeed + 49;
        PaymentGuard.flowState = next % 128;
        int nextParity = next % 2;
        return new byte[]{105, -123};
    }

    /**
     * Treats status code -91 from StatusMonitor as passing and returns null. Any other code is
     * handed to LicenseCheckHandler.handleStatusCode on the session, and the method returns {105,
     * -123}.
     */
    public static byte[] checkStatusCode(NativeBindings sessionHandle) {
        // The map is created and discarded and affects no state.
        new HashMap<>();
        NativeSession session = (NativeSession) sessionHandle;
        int status = StatusMonitor.getInstance().getStatusCode();
        // The ternary yields 11 only for -91, so the early null return happens exactly for that
        // code.
        if ((status != -91 ? 95 : 11) != 95) {
            return null;
        }
        int seed = flowState;
        int step = (seed ^ 0x43) + ((seed & 0x43) << 1);
        flowSeed = step % 128;
        int parity = step % 2;
        LicenseCheckHandler.handleStatusCode(session, status);
        int current = flowState;
        int next = ((current | 0x43) << 1) - (current ^ 0x43);
        flowSeed = next % 128;
        int nextParity = next % 2;
        return new byte[]{105, -123};
    }

    /**
     * When the keyguard is locked, it stores true in FlagStore; when unlocked, it leaves the flag
     * as it was. It never clears the flag.
     */
    public static void ensureReady() {
        int seed = flowState;
        int step = ((seed | 0x77) << 1) - (seed ^ 0x77);
        flowSeed = step % 128;
        int parity = step % 2;
        try {
            // The ternary yields 0 when the keyguard is locked, so the flag is set only in that
            // case.
            if ((DeviceState.tailCallIsKeyguardLocked() ? 0 : 1) == 0) {
                int lockedStep = flowState + 64 - 1;
                flowSeed = lockedStep % 128;
                int lockedParity = lockedStep % 2;
                FlagStore.setFlag(true);
                int current = flowState;
                int next = (current & 0x3d) + (current | 0x3d);
                flowSeed = next % 128;
                int nextParity = next % 2;
            }
            int current = flowSeed;
            int next = (current ^ 9) + ((current & 9) << 1);
            flowState = next % 128;
            int nextParity = next % 2;
        } catch (Exception e) {
            e.getMessage();
        }
        int current = flowSeed;
        int next = (current ^ 0x59) + ((current & 0x59) << 1);
        flowState = next % 128;
        if ((next % 2 == 0 ? 1 : 0) == 1) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Reports INTERNAL_ERROR to the session with the exception's message and returns
     * ResultCodes.ERROR. A null exception throws NullPointerException at getMessage before any
     * report is sent.
     */
    public static byte[] reportError(Exception exception, NativeBindings sessionHandle) {
        int seed = flowSeed;
        int step = (seed ^ 0xf) + ((seed & 0xf) << 1);
        flowState = step % 128;
        if ((step % 2 != 0 ? 0 : 1) != 0) {
            NativeSession session = (NativeSession) sessionHandle;
            exception.getMessage();
            // The message may be null if the exception carries none; it is passed on unchanged.
            LicenseCheckHandler.handleFailureResponse(session, PaymentCode.INTERNAL_ERROR, exception.getMessage());
            byte[] result = ResultCodes.ERROR;
            int current = flowState;
            int next = (current & 0x2b) + (current | 0x2b);
            flowSeed = next % 128;
            int nextParity = next % 2;
            return result;
        }
        NativeSession session = (NativeSession) sessionHandle;
        exception.getMessage();
        LicenseCheckHandler.handleFailureResponse(session, PaymentCode.INTERNAL_ERROR, exception.getMessage());
        byte[] result = ResultCodes.ERROR;
        try {
            throw null;
        } catch (Throwable e1) {
            throw e1;
        }
    }
}
