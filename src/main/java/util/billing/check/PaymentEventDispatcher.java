package util.billing.check;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import init.InitManager;
import init.InitState;

import transaction.Device;
import transaction.ReplenishmentResult;

import payment.NativeBindings;
import payment.PaymentCode;

import util.billing.codec.state.DecodeContext;
import util.billing.codec.state.LcgState;
import util.billing.codec.state.PairState;
import util.billing.codec.state.ShiftState;
import util.billing.codec.state.TeaState;
import util.billing.codec.state.XorState;
import util.app.AppContextHolder;
import util.activation.ConfigDecoder;
import util.logging.Logger;

import callback.BillingResult;
import callback.PaymentListener;
import callback.RequestListener;
import callback.TransactionListener;
import callback.TransactionRequest;

/**
 * Builds listener callbacks for payment events and posts them through the application context holder.
 */
public final class PaymentEventDispatcher {
    static int sequence = 1;
    static final String EMPTY;
    static int lastSequence;

    static {
        EMPTY = "";
        int step = sequence + 3;
        lastSequence = step % 128;
        if ((step % 2 != 0 ? 8 : 80) == 8) {
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    private static Runnable buildSecureWalletTask(final NativeBindings listener) {
        Runnable task = new Runnable() {
            private static char key1 = '\u0183';
            private static char key0 = '\u707b';
            private static char key2 = '\ub85e';
            private static int sequence = 1;
            private static char key3 = '\ucea8';
            private static int lastSequence;

            // Decodes an obfuscated string with a TEA-style block cipher.
            private static String decode(String data, int length) {
                char[] input = (char[]) (data != null ? data.toCharArray() : data);
                synchronized (TeaState.lock) {
                    char[] output = new char[input.length];
                    TeaState.index = 0;
                    char[] block = new char[2];
                    while (true) {
                        int position = TeaState.index;
                        if (position >= input.length) {
                            return new String(output, 0, length);
                        }
                        block[0] = input[position];
                        position++;
                        block[1] = input[position];
                        int sum = 58224;
                        for (int round = 0; round < 16; round++) {
                            block[1] -= block[0] + sum ^ (block[0] << 4) + key0 ^ (block[0] >>> 5) + key1;
                            block[0] -= block[1] + sum ^ (block[1] << 4) + key2 ^ (block[1] >>> 5) + key3;
                            sum -= 40503;
                        }
                        int current = TeaState.index;
                        output[current] = block[0];
                        output[current + 1] = block[1];
                        TeaState.index = current + 2;
                    }
                }
            }

            @Override
            public void run() {
                done: {
                    Throwable error;
                    failed: {
                        try {
                            if ((listener != null ? 1 : 0) != 1) {
                                PaymentEventDispatcher.access$4100();
                                break done;
                            }
                        } catch (Throwable caught) {
                            error = caught;
                            break failed;
                        }
                        int step = lastSequence + 55;
                        sequence = step % 128;
                        int parity = step % 2;
                        try {
                            Logger.logDebug(decode("", (android.os.Process.myPid() >> 22) + 4)
                                    .intern(),
                                    decode("",
                                    13 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern());
                            listener.onError(CardSessionManager.createError(
                                    PaymentCode.PAYMENT_NOT_ALLOWED_SECURE_WALLET_ENROLLMENT_REQUIRED,
                                    decode("",
                                    64 - TextUtils.indexOf("", "", 0)).intern()));
                        } catch (Throwable caught) {
                            error = caught;
                            break failed;
                        }
                        int after = sequence + 93;
                        lastSequence = after % 128;
                        int afterParity = after % 2;
                        break done;
                    }
                    PaymentEventDispatcher.access$4100();
                    error.getMessage();
                    Logger.logDebug(decode("", (ViewConfiguration.getTapTimeout() >> 16) + 4)
                            .intern(),
                            decode("",
                            ExpandableListView.getPackedPositionGroup(0L) + 14).intern());
                }
                int step = sequence + 27;
                lastSequence = step % 128;
                int parity = step % 2;
            }
        };
        int step = lastSequence + 115;
        sequence = step % 128;
        if ((step % 2 == 0 ? 17 : 76) != 17) {
            return task;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    private static Runnable buildPaymentStartTask(final NativeBindings listener) {
        Runnable task = new Runnable() {
            private static int shift = 115;
            private static int lastSequence;
            private static int sequence = 1;

            // Decodes an obfuscated string by shifting, rotating and optionally reversing its characters.
            private static String decode(int length, int offset, int rotation, String data, boolean reverse) {
                char[] input = (char[]) (data != null ? data.toCharArray() : data);
                synchronized (ShiftState.lock) {
                    char[] output = new char[length];
                    ShiftState.index = 0;
                    while (true) {
                        int position = ShiftState.index;
                        if (position >= length) {
                            break;
                        }
                        ShiftState.current = input[position];
                        output[ShiftState.index] = (char) (ShiftState.current + offset);
                        int slot = ShiftState.index;
                        output[slot] -= shift;
                        ShiftState.index = slot + 1;
                    }
                    if (rotation > 0) {
                        ShiftState.rotation = rotation;
                        char[] copy = new char[length];
                        System.arraycopy(output, 0, copy, 0, length);
                        int rotate = ShiftState.rotation;
                        System.arraycopy(copy, 0, output, length - rotate, rotate);
                        int rest = ShiftState.rotation;
                        System.arraycopy(copy, rest, output, 0, length - rest);
                    }
                    if (reverse) {
                        char[] reversed = new char[length];
                        ShiftState.index = 0;
                        while (true) {
                            int position = ShiftState.index;
                            if (position >= length) {
                                break;
                            }
                            reversed[position] = output[length - position - 1];
                            position++;
                            ShiftState.index = position;
                        }
                        output = reversed;
                    }
                    return new String(output);
                }
            }

            @Override
            public void run() {
                int step = sequence + 89;
                lastSequence = step % 128;
                int parity = step % 2;
                try {
                    if ((listener instanceof PaymentListener ? 3 : 32) != 3) {
                        PaymentEventDispatcher.access$4100();
                    } else {
                        String tag = decode(ExpandableListView.getPackedPositionChild(0L) + 5,
                                188 - TextUtils.indexOf("", '0'), 1 - (android.os.Process.myPid() >> 22),
                                "", true).intern();
                        double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        Logger.logDebug(tag,
                                decode((convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1)
                                + 11, 187 - TextUtils.indexOf("", "", 0, 0), -16777211 - Color.rgb(0, 0, 0),
                                "", true).intern());
                        ((PaymentListener) listener).onStarted();
                    }
                } catch (Throwable error) {
                    PaymentEventDispatcher.access$4100();
                    error.getMessage();
                    int tagLength = View.MeasureSpec.makeMeasureSpec(0, 0) + 4;
                    int tagOffset = 189 - (ViewConfiguration.getWindowTouchSlop() >> 8);
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    String tag = decode(tagLength, tagOffset, elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1,
                            "", true).intern();
                    int messageLength = (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 12;
                    float length = PointF.length(0.0F, 0.0F);
                    float otherLength = PointF.length(0.0F, 0.0F);
                    Logger.logDebug(tag,
                            decode(messageLength, (length > 0.0F ? 1 : length == 0.0F ? 0 : -1) + 187,
                            (otherLength > 0.0F ? 1 : otherLength == 0.0F ? 0 : -1) + 11,
                            "", true).intern());
                    return;
                }
                int after = lastSequence + 119;
                sequence = after % 128;
                int afterParity = after % 2;
            }
        };
        int step = sequence + 37;
        lastSequence = step % 128;
        if ((step % 2 != 0 ? 0 : 1) != 1) {
            try {
                int unused = 35 / 0;
                return task;
            } catch (Throwable e) {
                throw e;
            }
        }
        return task;
    }

    private static Runnable buildFinishTask(final NativeBindings listener) {
        Runnable task = new Runnable() {
            private static int lastSequence;
            private static char charMask = '\u4569';
            private static long longMask;
            private static int intMask;
            private static int sequence = 1;

            // Decodes an obfuscated string with a linear congruential key stream.
            private static String decode(char first, String seed, int adjust, String data, String state) {
                char[] stateChars = (char[]) (state != null ? state.toCharArray() : state);
                char[] input = (char[]) (data != null ? data.toCharArray() : data);
                char[] seedChars = (char[]) (seed != null ? seed.toCharArray() : seed);
                synchronized (LcgState.lock) {
                    char[] keys = (char[]) seedChars.clone();
                    char[] carries = (char[]) stateChars.clone();
                    keys[0] = (char) (first ^ keys[0]);
                    carries[2] += (char) adjust;
                    int length = input.length;
                    char[] output = new char[length];
                    LcgState.index = 0;
                    while (true) {
                        int position = LcgState.index;
                        if (position >= length) {
                            return new String(output);
                        }
                        int carryIndex = (position + 2) % 4;
                        int keyIndex = (position + 3) % 4;
                        char value = LcgState.value = (char) ((keys[position % 4] * 32718 + carries[carryIndex]) % 65535);
                        carries[keyIndex] = (char) ((keys[keyIndex] * 32718 + carries[carryIndex]) / 65535);
                        keys[keyIndex] = value;
                        int current = LcgState.index;
                        output[current] = (char) (int) (input[current] ^ keys[keyIndex] ^ longMask ^ intMask ^ charMask);
                        LcgState.index = current + 1;
                    }
                }
            }

            @Override
            public void run() {
                int current = sequence;
                int step = current + 45;
                lastSequence = step % 128;
                int parity = step % 2;
                Throwable error;
                failed: {
                    try {
                        if ((listener instanceof PaymentListener ? 1 : 0) != 1) {
                            PaymentEventDispatcher.access$4100();
                            return;
                        }
                    } catch (Throwable caught) {
                        error = caught;
                        break failed;
                    }
                    current += 37;
                    lastSequence = current % 128;
                    int currentParity = current % 2;
                    try {
                        Logger.logDebug(decode((char) (1015 - (ViewConfiguration.getTapTimeout() >> 16)),
                                "", ViewConfiguration.getScrollDefaultDelay() >> 16,
                                "", "").intern(),
                                decode((char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                                "", ViewConfiguration.getKeyRepeatTimeout() >> 16,
                                "", "")
                                .intern());
                        ((PaymentListener) listener).onFinished();
                        return;
                    } catch (Throwable caught) {
                        error = caught;
                    }
                }
                PaymentEventDispatcher.access$4100();
                error.getMessage();
                float minVolume = AudioTrack.getMinVolume();
                Logger.logDebug(decode((char) (1015 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1)),
                        "", ExpandableListView.getPackedPositionType(0L),
                        "", "").intern(),
                        decode((char) (4747 - TextUtils.indexOf("", "", 0)), "",
                        509545914 - ExpandableListView.getPackedPositionGroup(0L),
                        "", "")
                        .intern());
            }
        };
        int step = lastSequence + 23;
        PaymentEventDispatcher.sequence = step % 128;
        int parity = step % 2;
        return task;
    }

    public static void reportCommDisconnected(NativeBindings listener) {
        int current = lastSequence;
        int step = (current ^ 7) + ((current & 7) << 1);
        sequence = step % 128;
        int parity = step % 2;
        ConfigDecoder.commitPending();
        CardSessionManager.cacheLoader.changeInnerUrl();
        post(buildCommDisconnectedTask(listener));
        int after = lastSequence + 99;
        sequence = after % 128;
        int afterParity = after % 2;
    }

    public static void reportNotInitialized(NativeBindings listener) {
        int step = sequence + 94 - 1;
        lastSequence = step % 128;
        int parity = step % 2;
        ConfigDecoder.commitPending();
        CardSessionManager.cacheLoader.changeInnerUrl();
        post(buildNotInitializedTask(listener));
        int after = sequence + 96 - 1;
        lastSequence = after % 128;
        if ((after % 2 != 0 ? 0 : 1) != 0) {
            return;
        }
        try {
            int unused = 3 / 0;
            return;
        } catch (Throwable e) {
            throw e;
        }
    }

    static String access$4100() {
        int current = lastSequence;
        int step = (current & 0x27) + (current | 0x27);
        sequence = step % 128;
        if ((step % 2 == 0 ? 0 : 1) != 0) {
            return EMPTY;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public static void reportPaymentStart(NativeBindings listener) {
        int step = lastSequence + 120 - 1;
        sequence = step % 128;
        int parity = step % 2;
        post(buildPaymentStartTask(listener));
        int after = lastSequence + 59;
        sequence = after % 128;
        int afterParity = after % 2;
    }

    private static Runnable buildNotInitializedTask(final NativeBindings listener) {
        Runnable task = new Runnable() {
            private static int sequence = 1;
            private static char key0 = '\u3d4c';
            private static char key1 = '\u0d25';
            private static char key2 = '\u172c';
            private static char key3 = '\u8e1a';
            private static int lastSequence;

            // Decodes an obfuscated string with a TEA-style block cipher.
            private static String decode(String data, int length) {
                char[] input = (char[]) (data != null ? data.toCharArray() : data);
                synchronized (TeaState.lock) {
                    char[] output = new char[input.length];
                    TeaState.index = 0;
                    char[] block = new char[2];
                    while (true) {
                        int position = TeaState.index;
                        if (position >= input.length) {
                            return new String(output, 0, length);
                        }
                        block[0] = input[position];
                        position++;
                        block[1] = input[position];
                        int sum = 58224;
                        for (int round = 0; round < 16; round++) {
                            block[1] -= block[0] + sum ^ (block[0] << 4) + key0 ^ (block[0] >>> 5) + key1;
                            block[0] -= block[1] + sum ^ (block[1] << 4) + key2 ^ (block[1] >>> 5) + key3;
                            sum -= 40503;
                        }
                        int current = TeaState.index;
                        output[current] = block[0];
                        output[current + 1] = block[1];
                        TeaState.index = current + 2;
                    }
                }
            }

            @Override
            public void run() {
                int step = lastSequence + 67;
                int next = step % 128;
                sequence = next;
                int parity = step % 2;
                Throwable error;
                try {
                    if ((listener != null ? 0 : 1) == 1) {
                        PaymentEventDispatcher.access$4100();
                        return;
                    }
                } catch (Throwable caught) {
                    error = caught;
                    PaymentEventDispatcher.access$4100();
                    error.getMessage();
                    Logger.logDebug(decode("", TextUtils.indexOf("", "", 0) + 4).intern(),
                            decode("",
                            13 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern());
                    return;
                }
                next += 27;
                lastSequence = next % 128;
                int nextParity = next % 2;
                try {
                    Logger.logDebug(decode("", 4 - View.combineMeasuredStates(0, 0)).intern(),
                            decode("",
                            12 - Color.blue(0)).intern());
                    listener.onError(CardSessionManager.createError(PaymentCode.PAYMENT_NOT_ALLOWED_SDK_NOT_INITIALIZED,
                            decode("",
                            52 - Color.alpha(0)).intern()));
                    return;
                } catch (Throwable caught) {
                    error = caught;
                }
                PaymentEventDispatcher.access$4100();
                error.getMessage();
                Logger.logDebug(decode("", TextUtils.indexOf("", "", 0) + 4).intern(),
                        decode("",
                        13 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)).intern());
            }
        };
        int step = sequence + 21;
        lastSequence = step % 128;
        if ((step % 2 != 0 ? 1 : 0) != 1) {
            return task;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public static void reportCompletion(NativeBindings listener) {
        int step = lastSequence + 124 - 1;
        sequence = step % 128;
        if ((step % 2 != 0 ? 0 : 1) == 0) {
            post(buildFinishTask(listener));
            int after = lastSequence + 29;
            sequence = after % 128;
            int afterParity = after % 2;
            return;
        }
        post(buildFinishTask(listener));
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    private static Runnable buildCommDisconnectedTask(final NativeBindings listener) {
        Runnable task = new Runnable() {
            private static int sequence = 1;
            private static int lastSequence;
            private static long key = -7339347517669458535L;

            // Decodes an obfuscated string by XOR with a long key.
            private static String decode(String data, int length) {
                char[] input = (char[]) (data != null ? data.toCharArray() : data);
                synchronized (XorState.lock) {
                    char[] output = XorState.prepare(key, input, length);
                    XorState.index = 4;
                    while (true) {
                        int position = XorState.index;
                        if (position >= output.length) {
                            return new String(output, 4, output.length - 4);
                        }
                        position -= 4;
                        XorState.offset = position;
                        int current = XorState.index;
                        output[current] = (char) (int) (output[current] ^ output[current % 4] ^ XorState.offset * key);
                        XorState.index++;
                    }
                }
            }

            @Override
            public void run() {
                done: {
                    try {
                        InitManager.getInstance().refreshState();
                        InitState state = InitState.STATE_INITIALIZED;
                        if ((listener != null ? 92 : 78) == 78) {
                            PaymentEventDispatcher.access$4100();
                            break done;
                        }
                        Logger.logDebug(decode("",
                                Color.rgb(0, 0, 0) + 16777217).intern(),
                                decode("",
                                (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 1).intern());
                        listener.onError(CardSessionManager.createError(PaymentCode.POS_COMM_DISCONNECTED,
                                decode("",
                                View.resolveSizeAndState(0, 0, 0) + 1).intern()));
                    } catch (Throwable error) {
                        PaymentEventDispatcher.access$4100();
                        error.getMessage();
                        Logger.logDebug(decode("",
                                1 - View.MeasureSpec.makeMeasureSpec(0, 0)).intern(),
                                decode("",
                                Color.green(0) + 1).intern());
                        break done;
                    }
                    int step = lastSequence + 95;
                    sequence = step % 128;
                    int parity = step % 2;
                }
                int step = lastSequence + 37;
                sequence = step % 128;
                if ((step % 2 == 0 ? 66 : 62) == 62) {
                    return;
                }
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
        };
        int step = PaymentEventDispatcher.lastSequence + 38 - 1;
        sequence = step % 128;
        if ((step % 2 == 0 ? 19 : 2) == 2) {
            return task;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public static void reportSecureWallet(NativeBindings listener) {
        int current = lastSequence;
        int step = (current ^ 0x65) + ((current & 0x65) << 1);
        sequence = step % 128;
        if ((step % 2 == 0 ? 77 : 73) == 73) {
            ConfigDecoder.commitPending();
            CardSessionManager.cacheLoader.changeInnerUrl();
            post(buildSecureWalletTask(listener));
            int next = sequence;
            int after = (next ^ 0x3f) + ((next & 0x3f) << 1);
            lastSequence = after % 128;
            int afterParity = after % 2;
            return;
        }
        ConfigDecoder.commitPending();
        CardSessionManager.cacheLoader.changeInnerUrl();
        post(buildSecureWalletTask(listener));
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public static void reportHandle(NativeBindings listener, BillingResult result) {
        int current = lastSequence;
        int step = ((current | 0x1d) << 1) - (current ^ 0x1d);
        sequence = step % 128;
        int parity = step % 2;
        ConfigDecoder.commitPending();
        CardSessionManager.cacheLoader.changeInnerUrl();
        post(buildHandleTask(listener, result));
        int after = lastSequence + 15;
        sequence = after % 128;
        int afterParity = after % 2;
    }

    private static Runnable buildRequestTask(final NativeBindings listener, final TransactionRequest request,
            final ReplenishmentResult result, final Device device) {
        Runnable task = new Runnable() {
            private static int lastSequence;
            private static int shift = 102;
            private static int sequence = 1;

            // Decodes an obfuscated string by shifting, rotating and optionally reversing its characters.
            private static String decode(int length, int offset, int rotation, String data, boolean reverse) {
                char[] input = (char[]) (data != null ? data.toCharArray() : data);
                synchronized (ShiftState.lock) {
                    char[] output = new char[length];
                    ShiftState.index = 0;
                    while (true) {
                        int position = ShiftState.index;
                        if (position >= length) {
                            break;
                        }
                        ShiftState.current = input[position];
                        output[ShiftState.index] = (char) (ShiftState.current + offset);
                        int slot = ShiftState.index;
                        output[slot] -= shift;
                        ShiftState.index = slot + 1;
                    }
                    if (rotation > 0) {
                        ShiftState.rotation = rotation;
                        char[] copy = new char[length];
                        System.arraycopy(output, 0, copy, 0, length);
                        int rotate = ShiftState.rotation;
                        System.arraycopy(copy, 0, output, length - rotate, rotate);
                        int rest = ShiftState.rotation;
                        System.arraycopy(copy, rest, output, 0, length - rest);
                    }
                    if (reverse) {
                        char[] reversed = new char[length];
                        ShiftState.index = 0;
                        while (true) {
                            int position = ShiftState.index;
                            if (position >= length) {
                                break;
                            }
                            reversed[position] = output[length - position - 1];
                            position++;
                            ShiftState.index = position;
                        }
                        output = reversed;
                    }
                    return new String(output);
                }
            }

            @Override
            public void run() {
                done: {
                    Throwable error;
                    failed: {
                        asPaymentListener: {
                            try {
                                NativeBindings target = listener;
                                if ((target instanceof PaymentListener ? 70 : 84) != 84) {
                                    break asPaymentListener;
                                }
                                int notTransaction = target instanceof TransactionListener ? 0 : 1;
                                int marker = 9;
                                if (notTransaction == 1) {
                                    if ((!(target instanceof RequestListener) ? 77 : marker) != 77) {
                                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                                        String tag = decode((complexToFraction > 0.0F ? 1
                                                : complexToFraction == 0.0F ? 0 : -1) + 4,
                                                (ViewConfiguration.getLongPressTimeout() >> 16) + 176,
                                                -TextUtils.lastIndexOf("", '0', 0, 0), "",
                                                false).intern();
                                        int messageLength = 13 - Color.argb(0, 0, 0, 0);
                                        float scrollFriction = ViewConfiguration.getScrollFriction();
                                        Logger.logDebug(tag,
                                                decode(messageLength,
                                                (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 172,
                                                3 - TextUtils.lastIndexOf("", '0', 0),
                                                "",
                                                true).intern());
                                        ((RequestListener) listener).onRequest(request, result, device);
                                        break done;
                                    }
                                    PaymentEventDispatcher.access$4100();
                                    break done;
                                }
                            } catch (Throwable caught) {
                                error = caught;
                                break failed;
                            }
                            int step = lastSequence + 105;
                            sequence = step % 128;
                            int parity = step % 2;
                            try {
                                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                int tagLength = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 3;
                                int tagOffset = 176 - View.MeasureSpec.makeMeasureSpec(0, 0);
                                long zoomTimeoutAgain = ViewConfiguration.getZoomControlsTimeout();
                                Logger.logDebug(decode(tagLength, tagOffset,
                                        zoomTimeoutAgain < 0L ? -1 : zoomTimeoutAgain == 0L ? 0 : 1,
                                        "", false).intern(),
                                        decode(11 - TextUtils.indexOf("", '0', 0),
                                        175 - ExpandableListView.getPackedPositionType(0L),
                                        9 - TextUtils.indexOf("", "", 0, 0),
                                        "", true).intern());
                                ((TransactionListener) listener).onRequest(request, result, device);
                                break done;
                            } catch (Throwable caught) {
                                error = caught;
                                break failed;
                            }
                        }
                        int step = lastSequence + 53;
                        sequence = step % 128;
                        int parity = step % 2;
                        try {
                            Logger.logDebug(decode(4 - KeyEvent.getDeadChar(0, 0),
                                    176 - (ViewConfiguration.getTouchSlop() >> 8),
                                    (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 1,
                                    "", false).intern(),
                                    decode(TextUtils.indexOf("", '0') + 13, 172 - TextUtils.indexOf("", '0', 0),
                                    12 - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                                    "", true).intern());
                            ((PaymentListener) listener).onRequest(request, result, device);
                        } catch (Throwable caught) {
                            error = caught;
                            break failed;
                        }
                        int after = lastSequence + 125;
                        sequence = after % 128;
                        int afterParity = after % 2;
                        break done;
                    }
                    PaymentEventDispatcher.access$4100();
                    error.getMessage();
                    Logger.logDebug(decode(52 - AndroidCharacter.getMirror('0'),
                            (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 176,
                            -16777215 - Color.rgb(0, 0, 0), "", false).intern(),
                            decode(12 - TextUtils.getOffsetAfter("", 0), ImageFormat.getBitsPerPixel(0) + 175,
                            11 - TextUtils.indexOf("", "", 0),
                            "", true).intern());
                    return;
                }
                int step = sequence + 121;
                lastSequence = step % 128;
                int parity = step % 2;
            }
        };
        int step = PaymentEventDispatcher.sequence + 116 - 1;
        PaymentEventDispatcher.lastSequence = step % 128;
        int parity = step % 2;
        return task;
    }

    public static void reportCardRequest(NativeBindings listener, int code) {
        int current = sequence;
        int step = (current & 0x3d) + (current | 0x3d);
        lastSequence = step % 128;
        if ((step % 2 != 0 ? 1 : 0) != 1) {
            ConfigDecoder.commitPending();
            CardSessionManager.cacheLoader.changeInnerUrl();
            post(buildErrorTask(listener, code));
        } else {
            ConfigDecoder.commitPending();
            CardSessionManager.cacheLoader.changeInnerUrl();
            post(buildErrorTask(listener, code));
            try {
                int unused = 0 / 0;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    private static Runnable buildErrorTask(final NativeBindings listener, final int code) {
        Runnable task = new Runnable() {
            private static short[] shortTable;
            private static int lastSequence;
            private static int charBase = 867622377;
            private static int indexBase = -423593723;
            private static int lengthBase = 106;
            private static int sequence = 1;
            private static byte[] table = {};

            // Decodes an obfuscated string from a table of character deltas.
            private static String decode(short delta, int length, byte mask, int start, int first) {
                String result;
                synchronized (DecodeContext.lock) {
                    StringBuilder builder = new StringBuilder();
                    int base = lengthBase;
                    int count = length + base;
                    int none = 0;
                    int fromTable;
                    if (count == -1) {
                        fromTable = 1;
                    } else {
                        fromTable = 0;
                    }
                    if (fromTable != 0) {
                        byte[] bytes = table;
                        if (bytes != null) {
                            count = (byte) (bytes[indexBase + start] + base);
                        } else {
                            count = (short) (shortTable[indexBase + start] + base);
                        }
                    }
                    if (count > 0) {
                        DecodeContext.index = start + count - 2 + indexBase + (fromTable != 0 ? 1 : none);
                        builder.append(DecodeContext.current = (char) (first + charBase));
                        DecodeContext.previous = DecodeContext.current;
                        DecodeContext.count = 1;
                        while (DecodeContext.count < count) {
                            byte[] bytes = table;
                            if (bytes != null) {
                                byte value = bytes[DecodeContext.index--];
                                DecodeContext.current = (char) (DecodeContext.previous + ((byte) (value + delta) ^ mask));
                            } else {
                                short value = shortTable[DecodeContext.index--];
                                DecodeContext.current = (char) (DecodeContext.previous + ((short) (value + delta) ^ mask));
                            }
                            builder.append(DecodeContext.current);
                            DecodeContext.previous = DecodeContext.current;
                            DecodeContext.count++;
                        }
                    }
                    result = builder.toString();
                }
                return result;
            }

            @Override
            public void run() {
                Throwable error;
                failed: {
                    present: {
                        try {
                            if ((listener != null ? 1 : 0) == 1) {
                                break present;
                            }
                            PaymentEventDispatcher.access$4100();
                        } catch (Throwable caught) {
                            error = caught;
                            break failed;
                        }
                        int step = lastSequence + 61;
                        sequence = step % 128;
                        int parity = step % 2;
                        return;
                    }
                    int step = lastSequence + 69;
                    sequence = step % 128;
                    int parity = step % 2;
                    try {
                        short delta = (short) (4 - (ViewConfiguration.getKeyRepeatDelay() >> 16));
                        long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        float complexToFloat = TypedValue.complexToFloat(0);
                        String tag = decode(delta,
                                (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1) - 101,
                                (byte) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 5),
                                423593724 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                                (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) - 867622301).intern();
                        long uptimeMillis = SystemClock.uptimeMillis();
                        Logger.logDebug(tag,
                                decode((short) ((uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 88),
                                TextUtils.getTrimmedLength("") - 95,
                                (byte) ((ViewConfiguration.getScrollBarSize() >> 8) + 38),
                                423593726 - ExpandableListView.getPackedPositionGroup(0L),
                                -867622313 - TextUtils.indexOf("", '0', 0)).intern());
                        listener.onError(CardSessionManager.createErrorFromCode(code));
                        return;
                    } catch (Throwable caught) {
                        error = caught;
                    }
                }
                PaymentEventDispatcher.access$4100();
                error.getMessage();
                short tagDelta = (short) (KeyEvent.getDeadChar(0, 0) + 4);
                int tagLength = KeyEvent.keyCodeFromString("") - 102;
                byte tagMask = (byte) (View.MeasureSpec.getSize(0) - 4);
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                String tag = decode(tagDelta, tagLength, tagMask,
                        423593723 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                        -867622301 - (ViewConfiguration.getEdgeSlop() >> 16)).intern();
                short messageDelta = (short) (TextUtils.indexOf("", "") + 123);
                int messageLength = -94 - TextUtils.getCapsMode("", 0, 0);
                float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                Logger.logDebug(tag,
                        decode(messageDelta, messageLength,
                        (byte) (81 - (complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1)),
                        (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 423593736,
                        (android.os.Process.getThreadPriority(0) + 20 >> 6) - 867622312).intern());
            }
        };
        int current = PaymentEventDispatcher.sequence;
        int step = ((current | 0x4d) << 1) - (current ^ 0x4d);
        lastSequence = step % 128;
        int parity = step % 2;
        return task;
    }

    public static void reportRequest(NativeBindings listener, TransactionRequest request, ReplenishmentResult result,
            Device device) {
        int step = sequence + 83;
        lastSequence = step % 128;
        int parity = step % 2;
        post(buildRequestTask(listener, request, result, device));
        int after = sequence + 43;
        lastSequence = after % 128;
        if ((after % 2 != 0 ? 61 : 58) != 61) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public static void reportCodeRequest(NativeBindings listener, int code) {
        int step = sequence + 121;
        lastSequence = step % 128;
        int flag = step % 2 != 0 ? 60 : 50;
        post(buildCodeRequestTask(listener, code));
        if (flag != 60) {
            int after = lastSequence + 120 - 1;
            sequence = after % 128;
            if ((after % 2 == 0 ? 62 : 96) != 62) {
                return;
            }
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    private static Runnable buildBootstrapTask() {
        PaymentListener paymentListener = BillingService.instance.getImpl();
        PaymentEventDispatcher$8 task = new PaymentEventDispatcher$8(paymentListener);
        int step = lastSequence + 62 - 1;
        sequence = step % 128;
        if ((step % 2 == 0 ? 15 : 11) != 11) {
            try {
                int unused = 67 / 0;
                return task;
            } catch (Throwable e) {
                throw e;
            }
        }
        return task;
    }

    public static void reportDefaultError(NativeBindings listener, PaymentCode code, String message) {
        int current = lastSequence;
        int step = (current ^ 0x55) + ((current & 0x55) << 1);
        sequence = step % 128;
        if ((step % 2 == 0 ? 0 : 84) != 0) {
            ConfigDecoder.commitPending();
            CardSessionManager.cacheLoader.changeInnerUrl();
            post(buildDefaultErrorTask(listener, code, message));
            return;
        }
        ConfigDecoder.commitPending();
        CardSessionManager.cacheLoader.changeInnerUrl();
        post(buildDefaultErrorTask(listener, code, message));
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public static void reportStringError(String message, NativeBindings listener) {
        int step = sequence + 27;
        lastSequence = step % 128;
        if ((step % 2 != 0 ? 1 : 0) != 0) {
            ConfigDecoder.commitPending();
            CardSessionManager.cacheLoader.changeInnerUrl();
            post(buildStringErrorTask(message, listener));
            try {
                int unused = 14 / 0;
            } catch (Throwable e) {
                throw e;
            }
        } else {
            ConfigDecoder.commitPending();
            CardSessionManager.cacheLoader.changeInnerUrl();
            post(buildStringErrorTask(message, listener));
        }
        int current = lastSequence;
        int after = ((current | 7) << 1) - (current ^ 7);
        sequence = after % 128;
        if ((after % 2 == 0 ? 54 : 91) != 91) {
            try {
                int unused = 16 / 0;
                return;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    // Runs the task on the main thread; without a context the bootstrap task is posted instead.
    private static void post(Runnable runnable) {
        int step = lastSequence + 75;
        sequence = step % 128;
        int parity = step % 2;
        Context context = AppContextHolder.getInstance().getContext();
        int zero = 0;
        if ((context != null ? 1 : 0) != 1) {
            AppContextHolder.getInstance().runOnMain(buildBootstrapTask());
            int next = sequence + 14 - 1;
            lastSequence = next % 128;
            int nextParity = next % 2;
        } else {
            int current = sequence;
            int next = (current ^ 3) + ((current & 3) << 1);
            lastSequence = next % 128;
            int even = next % 2 == 0 ? 1 : zero;
            AppContextHolder.getInstance().runOnMain(runnable);
            if (even != 1) {
                try {
                    throw null;
                } catch (Throwable e) {
                    throw e;
                }
            }
        }
        int current = lastSequence;
        int after = ((current | 0x53) << 1) - (current ^ 0x53);
        sequence = after % 128;
        if ((after % 2 == 0 ? 68 : 73) == 73) {
            return;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    private static Runnable buildCardRequestTask(final NativeBindings listener, final TransactionRequest request,
            final ReplenishmentResult result, final Device device) {
        Runnable task = new Runnable() {
            private static int lastSequence;
            private static int sequence = 1;
            private static char[] grid = {};
            private static char gridSize = '\u0004';

            // Decodes an obfuscated string with a Playfair-style pair substitution.
            private static String decode(byte shift, String data, int length) {
                char[] input = (char[]) (data != null ? data.toCharArray() : data);
                String result;
                synchronized (PairState.lock) {
                    char[] square = grid;
                    char size = gridSize;
                    char[] output = new char[length];
                    int pairedLength;
                    if (length % 2 != 0) {
                        pairedLength = length - 1;
                        output[pairedLength] = (char) (input[pairedLength] - shift);
                    } else {
                        pairedLength = length;
                    }
                    int position = 0;
                    if (pairedLength > 1) {
                        PairState.index = 0;
                        while (true) {
                            int current = PairState.index;
                            if (current >= pairedLength) {
                                break;
                            }
                            PairState.first = input[current];
                            PairState.second = input[PairState.index + 1];
                            if (PairState.first == PairState.second) {
                                output[PairState.index] = (char) (PairState.first - shift);
                                output[PairState.index + 1] = (char) (PairState.second - shift);
                            } else {
                                PairState.firstRow = PairState.first / size;
                                PairState.firstColumn = PairState.first % size;
                                PairState.secondRow = PairState.second / size;
                                PairState.secondColumn = PairState.second % size;
                                if (PairState.firstColumn == PairState.secondColumn) {
                                    PairState.firstRow = (PairState.firstRow + size - 1) % size;
                                    PairState.secondRow = (PairState.secondRow + size - 1) % size;
                                    int firstIndex = PairState.firstRow * size + PairState.firstColumn;
                                    int secondIndex = PairState.secondRow * size + PairState.secondColumn;
                                    int target = PairState.index;
                                    output[target] = square[firstIndex];
                                    output[target + 1] = square[secondIndex];
                                } else if (PairState.firstRow == PairState.secondRow) {
                                    PairState.firstColumn = (PairState.firstColumn + size - 1) % size;
                                    PairState.secondColumn = (PairState.secondColumn + size - 1) % size;
                                    int firstIndex = PairState.firstRow * size + PairState.firstColumn;
                                    int secondIndex = PairState.secondRow * size + PairState.secondColumn;
                                    int target = PairState.index;
                                    output[target] = square[firstIndex];
                                    output[target + 1] = square[secondIndex];
                                } else {
                                    int firstIndex = PairState.firstRow * size + PairState.secondColumn;
                                    int secondIndex = PairState.secondRow * size + PairState.firstColumn;
                                    int target = PairState.index;
                                    output[target] = square[firstIndex];
                                    output[target + 1] = square[secondIndex];
                                }
                            }
                            PairState.index += 2;
                        }
                    }
                    for (; position < length; position++) {
                        output[position] ^= 0x359a;
                    }
                    result = new String(output);
                }
                return result;
            }

            @Override
            public void run() {
                Throwable error;
                failed: {
                    asRequestListener: {
                        try {
                            NativeBindings target = listener;
                            if ((target instanceof PaymentListener ? 7 : 0) != 0) {
                                String tag = decode((byte) (17 - KeyEvent.normalizeMetaState(0)), "",
                                        4 - (ViewConfiguration.getKeyRepeatDelay() >> 16)).intern();
                                byte shift = (byte) ((ViewConfiguration.getTouchSlop() >> 8) + 89);
                                float complexToFloat = TypedValue.complexToFloat(0);
                                Logger.logDebug(tag,
                                        decode(shift, "",
                                        12 - (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)).intern());
                                ((PaymentListener) listener).onRequest(request, result, device);
                                return;
                            }
                            if ((target instanceof TransactionListener ? 0 : 1) == 0) {
                                Logger.logDebug(decode((byte) (17 - TextUtils.getTrimmedLength("")),
                                        "", 4 - TextUtils.indexOf("", "", 0)).intern(),
                                        decode((byte) (View.combineMeasuredStates(0, 0) + 43),
                                        "",
                                        11 - View.MeasureSpec.getMode(0)).intern());
                                ((TransactionListener) listener).onRequest(request, result, device);
                                return;
                            }
                            if (target instanceof RequestListener) {
                                break asRequestListener;
                            }
                            PaymentEventDispatcher.access$4100();
                            request.cancel();
                        } catch (Throwable caught) {
                            error = caught;
                            break failed;
                        }
                        int step = sequence + 105;
                        lastSequence = step % 128;
                        int parity = step % 2;
                        return;
                    }
                    int step = lastSequence + 107;
                    sequence = step % 128;
                    int parity = step % 2;
                    try {
                        String tag = decode((byte) (-16777199 - Color.rgb(0, 0, 0)), "",
                                4 - View.resolveSize(0, 0)).intern();
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        Logger.logDebug(tag,
                                decode((byte) (110 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)),
                                "",
                                (byte) KeyEvent.getModifierMetaStateMask() + 12).intern());
                        ((RequestListener) listener).onRequest(request, result, device);
                        return;
                    } catch (Throwable caught) {
                        error = caught;
                    }
                }
                PaymentEventDispatcher.access$4100();
                error.getMessage();
                Logger.logDebug(decode((byte) (View.MeasureSpec.getMode(0) + 17), "",
                        4 - KeyEvent.getDeadChar(0, 0)).intern(),
                        decode((byte) ((ViewConfiguration.getEdgeSlop() >> 16) + 73),
                        "",
                        60 - AndroidCharacter.getMirror('0')).intern());
            }
        };
        int step = PaymentEventDispatcher.sequence + 118 - 1;
        lastSequence = step % 128;
        if ((step % 2 != 0 ? 0 : 1) != 0) {
            return task;
        }
        try {
            int unused = 36 / 0;
            return task;
        } catch (Throwable e) {
            throw e;
        }
    }

    private static Runnable buildCodeRequestTask(final NativeBindings listener, final int code) {
        Runnable task = new Runnable() {
            private static int sequence = 1;
            private static int lastSequence;
            private static char[] grid = {};
            private static char gridSize = '\u0006';

            // Decodes an obfuscated string with a Playfair-style pair substitution.
            private static String decode(byte shift, String data, int length) {
                char[] input = (char[]) (data != null ? data.toCharArray() : data);
                String result;
                synchronized (PairState.lock) {
                    char[] square = grid;
                    char size = gridSize;
                    char[] output = new char[length];
                    int pairedLength;
                    if (length % 2 != 0) {
                        pairedLength = length - 1;
                        output[pairedLength] = (char) (input[pairedLength] - shift);
                    } else {
                        pairedLength = length;
                    }
                    int position = 0;
                    if (pairedLength > 1) {
                        PairState.index = 0;
                        while (true) {
                            int current = PairState.index;
                            if (current >= pairedLength) {
                                break;
                            }
                            PairState.first = input[current];
                            PairState.second = input[PairState.index + 1];
                            if (PairState.first == PairState.second) {
                                output[PairState.index] = (char) (PairState.first - shift);
                                output[PairState.index + 1] = (char) (PairState.second - shift);
                            } else {
                                PairState.firstRow = PairState.first / size;
                                PairState.firstColumn = PairState.first % size;
                                PairState.secondRow = PairState.second / size;
                                PairState.secondColumn = PairState.second % size;
                                if (PairState.firstColumn == PairState.secondColumn) {
                                    PairState.firstRow = (PairState.firstRow + size - 1) % size;
                                    PairState.secondRow = (PairState.secondRow + size - 1) % size;
                                    int firstIndex = PairState.firstRow * size + PairState.firstColumn;
                                    int secondIndex = PairState.secondRow * size + PairState.secondColumn;
                                    int target = PairState.index;
                                    output[target] = square[firstIndex];
                                    output[target + 1] = square[secondIndex];
                                } else if (PairState.firstRow == PairState.secondRow) {
                                    PairState.firstColumn = (PairState.firstColumn + size - 1) % size;
                                    PairState.secondColumn = (PairState.secondColumn + size - 1) % size;
                                    int firstIndex = PairState.firstRow * size + PairState.firstColumn;
                                    int secondIndex = PairState.secondRow * size + PairState.secondColumn;
                                    int target = PairState.index;
                                    output[target] = square[firstIndex];
                                    output[target + 1] = square[secondIndex];
                                } else {
                                    int firstIndex = PairState.firstRow * size + PairState.secondColumn;
                                    int secondIndex = PairState.secondRow * size + PairState.firstColumn;
                                    int target = PairState.index;
                                    output[target] = square[firstIndex];
                                    output[target + 1] = square[secondIndex];
                                }
                            }
                            PairState.index += 2;
                        }
                    }
                    for (; position < length; position++) {
                        output[position] ^= 0x359a;
                    }
                    result = new String(output);
                }
                return result;
            }

            @Override
            public void run() {
                int step = lastSequence + 47;
                sequence = step % 128;
                int parity = step % 2;
                try {
                    NativeBindings target = listener;
                    if ((target != null ? 7 : 63) != 63 && (target instanceof PaymentListener ? 1 : 0) != 0) {
                        Logger.logDebug(decode((byte) (40 - ExpandableListView.getPackedPositionChild(0L)),
                                "", TextUtils.indexOf("", "") + 4).intern(),
                                decode((byte) (AndroidCharacter.getMirror('0') - 31),
                                "",
                                TextUtils.indexOf("", '0', 0, 0) + 14).intern());
                        ((PaymentListener) listener)
                                .onStatus(1,
                                decode((byte) (94 - TextUtils.getCapsMode("", 0, 0)),
                                "",
                                View.MeasureSpec.getSize(0) + 75).intern(), code);
                        return;
                    }
                    PaymentEventDispatcher.access$4100();
                } catch (Throwable error) {
                    PaymentEventDispatcher.access$4100();
                    error.getMessage();
                    Logger.logDebug(decode((byte) (41 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)),
                            "", (ViewConfiguration.getJumpTapTimeout() >> 16) + 4).intern(),
                            decode((byte) (95 - (android.os.Process.myPid() >> 22)),
                            "",
                            (ViewConfiguration.getDoubleTapTimeout() >> 16) + 14).intern());
                    return;
                }
                int after = lastSequence + 107;
                sequence = after % 128;
                int afterParity = after % 2;
            }
        };
        int step = lastSequence + 36 - 1;
        sequence = step % 128;
        if ((step % 2 == 0 ? 77 : 17) == 17) {
            return task;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    public static void reportFinish(NativeBindings listener, TransactionRequest request, ReplenishmentResult result,
            Device device) {
        int current = sequence;
        int step = (current & 0x3f) + (current | 0x3f);
        lastSequence = step % 128;
        int parity = step % 2;
        ConfigDecoder.commitPending();
        CardSessionManager.cacheLoader.changeInnerUrl();
        post(buildCardRequestTask(listener, request, result, device));
        int next = sequence;
        int after = (next & 0x6d) + (next | 0x6d);
        lastSequence = after % 128;
        int afterParity = after % 2;
    }

    private static Runnable buildStringErrorTask(final String message, final NativeBindings listener) {
        Runnable task = new Runnable() {
            private static int sequence = 1;
            private static int intMask;
            private static long longMask;
            private static char charMask = '\u7597';
            private static int lastSequence;

            // Decodes an obfuscated string with a linear congruential key stream.
            private static String decode(char first, String seed, int adjust, String data, String state) {
                char[] stateChars = (char[]) (state != null ? state.toCharArray() : state);
                char[] input = (char[]) (data != null ? data.toCharArray() : data);
                char[] seedChars = (char[]) (seed != null ? seed.toCharArray() : seed);
                synchronized (LcgState.lock) {
                    char[] keys = (char[]) seedChars.clone();
                    char[] carries = (char[]) stateChars.clone();
                    keys[0] = (char) (first ^ keys[0]);
                    carries[2] += (char) adjust;
                    int length = input.length;
                    char[] output = new char[length];
                    LcgState.index = 0;
                    while (true) {
                        int position = LcgState.index;
                        if (position >= length) {
                            return new String(output);
                        }
                        int carryIndex = (position + 2) % 4;
                        int keyIndex = (position + 3) % 4;
                        char value = LcgState.value = (char) ((keys[position % 4] * 32718 + carries[carryIndex]) % 65535);
                        carries[keyIndex] = (char) ((keys[keyIndex] * 32718 + carries[carryIndex]) / 65535);
                        keys[keyIndex] = value;
                        int current = LcgState.index;
                        output[current] = (char) (int) (input[current] ^ keys[keyIndex] ^ longMask ^ intMask ^ charMask);
                        LcgState.index = current + 1;
                    }
                }
            }

            @Override
            public void run() {
                int step = lastSequence + 97;
                sequence = step % 128;
                int flag = step % 2 == 0 ? 19 : 63;
                Throwable error;
                failed: {
                    NativeBindings target;
                    PaymentCode errorCode;
                    String text;
                    haveText: {
                        try {
                            if (flag == 19) {
                                throw null;
                            }
                            if (listener == null) {
                                PaymentEventDispatcher.access$4100();
                                return;
                            }
                            String tag = decode((char) ((ViewConfiguration.getTouchSlop() >> 8) + 43971),
                                    "", ViewConfiguration.getTapTimeout() >> 16,
                                    "", "").intern();
                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            Logger.logDebug(tag,
                                    decode((char) (1
                                    - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)),
                                    "", -1 - TextUtils.indexOf("", '0'),
                                    "",
                                    "").intern());
                            target = listener;
                            errorCode = PaymentCode.NO_DEFAULT_CARD;
                            text = message;
                            if (text != null) {
                                break haveText;
                            }
                            char first = (char) KeyEvent.keyCodeFromString("");
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            text = decode(first, "",
                                    (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 948344619,
                                    "",
                                    "").intern();
                        } catch (Throwable caught) {
                            error = caught;
                            break failed;
                        }
                        int after = lastSequence + 89;
                        sequence = after % 128;
                        int afterParity = after % 2;
                    }
                    try {
                        target.onError(CardSessionManager.createError(errorCode, text));
                        return;
                    } catch (Throwable caught) {
                        error = caught;
                    }
                }
                PaymentEventDispatcher.access$4100();
                error.getMessage();
                Logger.logDebug(decode((char) (43971 - (android.os.Process.getThreadPriority(0) + 20 >> 6)),
                        "", TextUtils.getCapsMode("", 0, 0), "",
                        "").intern(),
                        decode((char) (25214 - KeyEvent.normalizeMetaState(0)), "",
                        View.resolveSizeAndState(0, 0, 0) - 1376570212,
                        "", "")
                        .intern());
            }
        };
        int current = PaymentEventDispatcher.sequence;
        int step = (current & 3) + (current | 3);
        lastSequence = step % 128;
        if ((step % 2 != 0 ? 69 : 67) == 67) {
            return task;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    private static Runnable buildDefaultErrorTask(final NativeBindings listener, final PaymentCode code,
            final String message) {
        Runnable task = new Runnable() {
            private static int sequence = 1;
            private static int shift = 91;
            private static int lastSequence;

            // Decodes an obfuscated string by shifting, rotating and optionally reversing its characters.
            private static String decode(int length, int offset, int rotation, String data, boolean reverse) {
                char[] input = (char[]) (data != null ? data.toCharArray() : data);
                synchronized (ShiftState.lock) {
                    char[] output = new char[length];
                    ShiftState.index = 0;
                    while (true) {
                        int position = ShiftState.index;
                        if (position >= length) {
                            break;
                        }
                        ShiftState.current = input[position];
                        output[ShiftState.index] = (char) (ShiftState.current + offset);
                        int slot = ShiftState.index;
                        output[slot] -= shift;
                        ShiftState.index = slot + 1;
                    }
                    if (rotation > 0) {
                        ShiftState.rotation = rotation;
                        char[] copy = new char[length];
                        System.arraycopy(output, 0, copy, 0, length);
                        int rotate = ShiftState.rotation;
                        System.arraycopy(copy, 0, output, length - rotate, rotate);
                        int rest = ShiftState.rotation;
                        System.arraycopy(copy, rest, output, 0, length - rest);
                    }
                    if (reverse) {
                        char[] reversed = new char[length];
                        ShiftState.index = 0;
                        while (true) {
                            int position = ShiftState.index;
                            if (position >= length) {
                                break;
                            }
                            reversed[position] = output[length - position - 1];
                            position++;
                            ShiftState.index = position;
                        }
                        output = reversed;
                    }
                    return new String(output);
                }
            }

            @Override
            public void run() {
                int step = sequence + 123;
                int next = step % 128;
                lastSequence = next;
                int parity = step % 2;
                Throwable error;
                failed: {
                    try {
                        if ((listener != null ? 1 : 0) == 0) {
                            PaymentEventDispatcher.access$4100();
                            return;
                        }
                    } catch (Throwable caught) {
                        error = caught;
                        break failed;
                    }
                    next += 61;
                    sequence = next % 128;
                    int nextParity = next % 2;
                    try {
                        PaymentEventDispatcher.access$4100();
                        int tagLength = View.combineMeasuredStates(0, 0) + 4;
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        String tag = decode(tagLength, (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 164,
                                (ViewConfiguration.getScrollDefaultDelay() >> 16) + 4, "",
                                false).intern();
                        int messageLength = 10 - TextUtils.getOffsetBefore("", 0);
                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                        Logger.logDebug(tag,
                                decode(messageLength, 160 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                                KeyEvent.getDeadChar(0, 0) + 1, "", true)
                                .intern());
                        listener.onError(CardSessionManager.createError(code, message));
                        return;
                    } catch (Throwable caught) {
                        error = caught;
                    }
                }
                PaymentEventDispatcher.access$4100();
                error.getMessage();
                String tag = decode(4 - (android.os.Process.getThreadPriority(0) + 20 >> 6),
                        (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 165,
                        4 - View.MeasureSpec.makeMeasureSpec(0, 0), "", false).intern();
                int messageLength = ExpandableListView.getPackedPositionChild(0L) + 12;
                long elapsedRealtime = SystemClock.elapsedRealtime();
                Logger.logDebug(tag,
                        decode(messageLength, 161 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
                        51 - AndroidCharacter.getMirror('0'), "", true)
                        .intern());
            }
        };
        int current = PaymentEventDispatcher.sequence;
        int step = (current ^ 0x13) + ((current & 0x13) << 1);
        PaymentEventDispatcher.lastSequence = step % 128;
        int parity = step % 2;
        return task;
    }

    private static Runnable buildHandleTask(final NativeBindings listener, final BillingResult result) {
        Runnable task = new Runnable() {
            private static int lastSequence;
            private static char charMask = '\u999c';
            private static int intMask;
            private static long longMask;
            private static int sequence = 1;

            // Decodes an obfuscated string with a linear congruential key stream.
            private static String decode(char first, String seed, int adjust, String data, String state) {
                char[] stateChars = (char[]) (state != null ? state.toCharArray() : state);
                char[] input = (char[]) (data != null ? data.toCharArray() : data);
                char[] seedChars = (char[]) (seed != null ? seed.toCharArray() : seed);
                synchronized (LcgState.lock) {
                    char[] keys = (char[]) seedChars.clone();
                    char[] carries = (char[]) stateChars.clone();
                    keys[0] = (char) (first ^ keys[0]);
                    carries[2] += (char) adjust;
                    int length = input.length;
                    char[] output = new char[length];
                    LcgState.index = 0;
                    while (true) {
                        int position = LcgState.index;
                        if (position >= length) {
                            return new String(output);
                        }
                        int carryIndex = (position + 2) % 4;
                        int keyIndex = (position + 3) % 4;
                        char value = LcgState.value = (char) ((keys[position % 4] * 32718 + carries[carryIndex]) % 65535);
                        carries[keyIndex] = (char) ((keys[keyIndex] * 32718 + carries[carryIndex]) / 65535);
                        keys[keyIndex] = value;
                        int current = LcgState.index;
                        output[current] = (char) (int) (input[current] ^ keys[keyIndex] ^ longMask ^ intMask ^ charMask);
                        LcgState.index = current + 1;
                    }
                }
            }

            @Override
            public void run() {
                done: {
                    Throwable error;
                    failed: {
                        try {
                            NativeBindings target = listener;
                            if ((target instanceof PaymentListener ? 34 : 50) != 34) {
                                if (target == null) {
                                    PaymentEventDispatcher.access$4100();
                                    break done;
                                }
                                PaymentEventDispatcher.access$4100();
                                break done;
                            }
                        } catch (Throwable caught) {
                            error = caught;
                            break failed;
                        }
                        int step = sequence + 43;
                        lastSequence = step % 128;
                        int parity = step % 2;
                        try {
                            Logger.logDebug(decode((char) (55977 - ExpandableListView.getPackedPositionType(0L)),
                                    "", Color.red(0), "", "")
                                    .intern(),
                                    decode((char) (ViewConfiguration.getEdgeSlop() >> 16), "",
                                    (ViewConfiguration.getTapTimeout() >> 16) - 1252520405,
                                    "", "")
                                    .intern());
                            ((PaymentListener) listener).onTransactionCompleted(result);
                            break done;
                        } catch (Throwable caught) {
                            error = caught;
                        }
                    }
                    PaymentEventDispatcher.access$4100();
                    error.getMessage();
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    String tag = decode((char) ((elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1) + 55976),
                            "", Color.red(0), "", "").intern();
                    long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                    Logger.logDebug(tag,
                            decode((char) ((elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) - 1),
                            "", View.resolveSizeAndState(0, 0, 0),
                            "", "")
                            .intern());
                }
                int step = lastSequence + 77;
                sequence = step % 128;
                if ((step % 2 == 0 ? 1 : 0) != 0) {
                    try {
                        int unused = 29 / 0;
                        return;
                    } catch (Throwable e) {
                        throw e;
                    }
                }
            }
        };
        int current = sequence;
        int step = (current ^ 0x11) + ((current & 0x11) << 1);
        PaymentEventDispatcher.lastSequence = step % 128;
        if ((step % 2 != 0 ? 0 : 1) == 1) {
            return task;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }
}
