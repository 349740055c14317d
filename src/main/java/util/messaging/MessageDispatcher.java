package util.messaging;

import app.enrollment.ErrorMessage;
import app.enrollment.ErrorResult;
import callbacks.PushListener;
import util.app.AppContextHolder;
import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import auth.AuthMethod;
import util.core.client.session.SessionManager;
import util.core.codec.cipher.CipherState2;
import util.core.codec.cipher.CipherState;
import util.core.codec.cipher.DecodeState2;
import util.logging.Logger;
import util.views.PolicyManager;

/**
 * Hands a server push message's outcome to its listener on the main thread; a verified session skips the
 * verification-method check on the message.
 */
public final class MessageDispatcher {
    private final PushListener listener;
    private final boolean verified;

    public MessageDispatcher(PushListener listener, boolean verified) {
        this.listener = listener;
        this.verified = verified;
    }

    public void dispatchMessage(String message, ErrorMessage type) {
        AppContextHolder.getInstance().runOnMain(new MessageDelivery(this, message, type));
    }

    public void dispatchEmpty(ErrorMessage type) {
        AppContextHolder.getInstance().runOnMain(new EmptyMessageDelivery(this, type));
    }

    public void dispatchError(ErrorResult error) {
        AppContextHolder.getInstance().runOnMain(new ErrorDelivery(this, error));
    }

    static boolean access$5100(MessageDispatcher dispatcher) {
        return dispatcher.verified;
    }

    static PushListener access$5000(MessageDispatcher dispatcher) {
        return dispatcher.listener;
    }

    /** A trace point of the dispatch; nothing is recorded. */
    static void access$4100() {
    }

    static final class MessageDelivery implements Runnable
    {
        private static int flowSeed = 1;
        private static int flowToken;
        private static char[] cipherTable = {};
        private static char cipherWidth = '\u0003';
        // $FF: synthetic field
        final MessageDispatcher this$0;
        // $FF: synthetic field
        final String val$message;
        // $FF: synthetic field
        final ErrorMessage val$errorMessage;

        MessageDelivery(final MessageDispatcher this$0, final String val$message, final ErrorMessage val$errorMessage) {
            this.this$0 = this$0;
            this.val$message = val$message;
            this.val$errorMessage = val$errorMessage;
        }

        // Decodes an obfuscated string pair by pair over the cipher table, then unmasks each char.
        private static String decode(byte offset, String encoded, int length) {
            char[] input = (char[]) (encoded != null ? encoded.toCharArray() : encoded);
            String result;
            synchronized (CipherState.lock) {
                char[] table = cipherTable;
                char width = cipherWidth;
                char[] output = new char[length];
                int pairedLength;
                if (length % 2 != 0) {
                    pairedLength = length - 1;
                    output[pairedLength] = (char) (input[pairedLength] - offset);
                } else {
                    pairedLength = length;
                }
                int i = 0;
                if (pairedLength > 1) {
                    CipherState.index = 0;
                    while (true) {
                        int index = CipherState.index;
                        if (index >= pairedLength) {
                            break;
                        }
                        CipherState.first = input[index];
                        CipherState.second = input[CipherState.index + 1];
                        if (CipherState.first == CipherState.second) {
                            output[CipherState.index] = (char) (CipherState.first - offset);
                            output[CipherState.index + 1] = (char) (CipherState.second - offset);
                        } else {
                            CipherState.firstRow = CipherState.first / width;
                            CipherState.firstColumn = CipherState.first % width;
                            CipherState.secondRow = CipherState.second / width;
                            CipherState.secondColumn = CipherState.second % width;
                            if (CipherState.firstColumn == CipherState.secondColumn) {
                                CipherState.firstRow = (CipherState.firstRow + width - 1) % width;
                                CipherState.secondRow = (CipherState.secondRow + width - 1) % width;
                                int firstCell = CipherState.firstRow * width + CipherState.firstColumn;
                                int secondCell = CipherState.secondRow * width + CipherState.secondColumn;
                                int target = CipherState.index;
                                output[target] = table[firstCell];
                                output[target + 1] = table[secondCell];
                            } else if (CipherState.firstRow == CipherState.secondRow) {
                                CipherState.firstColumn = (CipherState.firstColumn + width - 1) % width;
                                CipherState.secondColumn = (CipherState.secondColumn + width - 1) % width;
                                int firstCell = CipherState.firstRow * width + CipherState.firstColumn;
                                int secondCell = CipherState.secondRow * width + CipherState.secondColumn;
                                int target = CipherState.index;
                                output[target] = table[firstCell];
                                output[target + 1] = table[secondCell];
                            } else {
                                int firstCell = CipherState.firstRow * width + CipherState.secondColumn;
                                int secondCell = CipherState.secondRow * width + CipherState.firstColumn;
                                int target = CipherState.index;
                                output[target] = table[firstCell];
                                output[target + 1] = table[secondCell];
                            }
                        }
                        CipherState.index += 2;
                    }
                }
                for (; i < length; i++) {
                    output[i] ^= 0x359a;
                }
                result = new String(output);
            }
            return result;
        }

        @Override
        public void run() {
            if ((MessageDispatcher.access$5100(this.this$0) ? 19 : 0) != 19) {
                Logger.logDebug(decode((byte) (View.resolveSizeAndState(0, 0, 0) + 41), "",
                        (android.os.Process.getThreadPriority(0) + 20 >> 6) + 4).intern(),
                        decode((byte) (7 - Color.argb(0, 0, 0, 0)),
                        "", 12 - Color.green(0)).intern());
                if ((MessageDispatcher.access$5000(this.this$0) != null ? 35 : 87) != 87) {
                    MessageDispatcher.access$5000(this.this$0).onServerMessage(this.val$message, this.val$errorMessage);
                }
            } else {
                final AuthMethod authMethod = SessionManager.instance.getAuthMethod();
                verified: {
                    if ((authMethod == AuthMethod.WALLET_PIN ? 76 : 68) == 76) {
                        int step = flowSeed + 119;
                        flowToken = step % 128;
                        if (step % 2 != 0) {
                            PolicyManager.getInstance().isEnabled();
                            throw null;
                        }
                        if (PolicyManager.getInstance().isEnabled()) {
                            break verified;
                        }
                    }
                    if (authMethod != AuthMethod.BIOMETRICS) {
                        int step = flowSeed + 125;
                        flowToken = step % 128;
                        if (authMethod != AuthMethod.DEVICE_KEYGUARD) {
                            MessageDispatcher.access$4100();
                            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                            float minVolume = AudioTrack.getMinVolume();
                            Logger.logDebug(decode((byte) (40
                                    - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)),
                                    "", (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 4).intern(),
                                    decode((byte) (6 - MotionEvent.axisFromString("")),
                                    "", 11 - TextUtils.lastIndexOf("", '0', 0, 0)).intern());
                            if (MessageDispatcher.access$5000(this.this$0) != null) {
                                int next = flowToken + 67;
                                flowSeed = next % 128;
                                MessageDispatcher.access$5000(this.this$0).onServerMessage("", this.val$errorMessage);
                            }
                            int next = flowSeed + 77;
                            flowToken = next % 128;
                            return;
                        }
                    }
                }
                float maxVolume = AudioTrack.getMaxVolume();
                String tag = decode((byte) (42 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)), "",
                        (byte) KeyEvent.getModifierMetaStateMask() + 5).intern();
                byte offset = (byte) (7 - (ViewConfiguration.getScrollBarFadeDuration() >> 16));
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                Logger.logDebug(tag,
                        decode(offset, "",
                        (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 12).intern());
                if (MessageDispatcher.access$5000(this.this$0) != null) {
                    MessageDispatcher.access$5000(this.this$0).onServerMessage(this.val$message, this.val$errorMessage);
                }
            }
            int step = flowSeed + 77;
            flowToken = step % 128;
        }
    }

    static final class EmptyMessageDelivery implements Runnable
    {
        private static int flowToken = 1;
        private static int charShift = 154;
        private static int flowSeed;
        private static char[] charTable = {};
        private static boolean useBytes = true;
        private static boolean useChars = true;
        // $FF: synthetic field
        final MessageDispatcher this$0;
        // $FF: synthetic field
        final ErrorMessage val$errorMessage;

        EmptyMessageDelivery(final MessageDispatcher this$0, final ErrorMessage val$errorMessage) {
            this.this$0 = this$0;
            this.val$errorMessage = val$errorMessage;
        }

        // Decodes an obfuscated string by reading its codes backwards through the char table.
        private static String decode(String chars, int offset, int[] codes, String bytes) {
            try {
                byte[] byteInput = (byte[]) (bytes != null ? bytes.getBytes("") : bytes);
                char[] charInput = (char[]) (chars != null ? chars.toCharArray() : chars);
                String result;
                synchronized (DecodeState2.lock) {
                    char[] table = charTable;
                    int shift = charShift;
                    if (useBytes) {
                        char[] output = new char[DecodeState2.length = byteInput.length];
                        DecodeState2.index = 0;
                        while (DecodeState2.index < DecodeState2.length) {
                            int target = DecodeState2.index;
                            int last = DecodeState2.length - 1;
                            int current = DecodeState2.index;
                            output[target] = (char) (table[byteInput[last - current] + offset] - shift);
                            DecodeState2.index = current + 1;
                        }
                        return new String(output);
                    }
                    if (useChars) {
                        char[] output = new char[DecodeState2.length = charInput.length];
                        DecodeState2.index = 0;
                        while (DecodeState2.index < DecodeState2.length) {
                            int target = DecodeState2.index;
                            int last = DecodeState2.length - 1;
                            int current = DecodeState2.index;
                            output[target] = (char) (table[charInput[last - current] - offset] - shift);
                            DecodeState2.index = current + 1;
                        }
                        return new String(output);
                    }
                    char[] output = new char[DecodeState2.length = codes.length];
                    DecodeState2.index = 0;
                    while (DecodeState2.index < DecodeState2.length) {
                        int target = DecodeState2.index;
                        int last = DecodeState2.length - 1;
                        int current = DecodeState2.index;
                        output[target] = (char) (table[codes[last - current] - offset] - shift);
                        DecodeState2.index = current + 1;
                    }
                    result = new String(output);
                }
                return result;
            } catch (Throwable thrown) {
                throw rethrow(thrown);
            }
        }

        @Override
        public void run() {
            int step = flowSeed + 113;
            flowToken = step % 128;
            int branch = step % 2 == 0 ? 27 : 13;
            int present = 1;
            if (branch != 13) {
                Logger.logDebug(decode(null, (byte) KeyEvent.getModifierMetaStateMask() + 25180, null,
                        "").intern(),
                        decode(null, 93 - View.getDefaultSize(0, 1), null,
                        "").intern());
                if (MessageDispatcher.access$5000(this.this$0) != null) {
                    MessageDispatcher.access$5000(this.this$0).onServerMessage(null, this.val$errorMessage);
                }
            } else {
                Logger.logDebug(decode(null, (byte) KeyEvent.getModifierMetaStateMask() + 128, null,
                        "").intern(),
                        decode(null, View.getDefaultSize(0, 0) + 127, null,
                        "").intern());
                if ((MessageDispatcher.access$5000(this.this$0) == null ? 0 : present) != 0) {
                    MessageDispatcher.access$5000(this.this$0).onServerMessage(null, this.val$errorMessage);
                }
            }
            int next = flowSeed + 71;
            flowToken = next % 128;
            if (next % 2 != 0) {
                return;
            }
            throw null;
        }

        private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }

    static final class ErrorDelivery implements Runnable
    {
        private static int flowSeed;
        private static int flowToken = 1;
        private static int[] subkeys = {};
        // $FF: synthetic field
        final MessageDispatcher this$0;
        // $FF: synthetic field
        final ErrorResult val$errorResult;

        ErrorDelivery(final MessageDispatcher this$0, final ErrorResult val$errorResult) {
            this.this$0 = this$0;
            this.val$errorResult = val$errorResult;
        }

        // Decodes an obfuscated string with a 16-round Feistel block cipher over 32-bit halves.
        private static String decode(int[] encoded, int length) {
            synchronized (CipherState2.lock) {
                char[] block = new char[4];
                char[] output = new char[encoded.length << 1];
                int[] keys = (int[]) subkeys.clone();
                CipherState2.index = 0;
                while (true) {
                    int position = CipherState2.index;
                    if (position >= encoded.length) {
                        return new String(output, 0, length);
                    }
                    block[0] = (char) (encoded[position] >> 16);
                    block[1] = (char) encoded[position];
                    block[2] = (char) (encoded[position + 1] >> 16);
                    position++;
                    block[3] = (char) encoded[position];
                    CipherState2.left = (block[0] << 16) + block[1];
                    CipherState2.right = (block[2] << 16) + block[3];
                    CipherState2.reverseKeys(keys);
                    for (int round = 0; round < 16; round++) {
                        CipherState2.right = CipherState2.feistel(CipherState2.left ^= keys[round]) ^ CipherState2.right;
                        int swap = CipherState2.left;
                        CipherState2.left = CipherState2.right;
                        CipherState2.right = swap;
                    }
                    int swap = CipherState2.left;
                    CipherState2.left = CipherState2.right;
                    CipherState2.right = swap;
                    CipherState2.right = swap ^ keys[16];
                    CipherState2.left ^= keys[17];
                    int leftHalf = CipherState2.left;
                    block[0] = (char) (leftHalf >>> 16);
                    block[1] = (char) leftHalf;
                    int rightHalf = CipherState2.right;
                    block[2] = (char) (rightHalf >>> 16);
                    block[3] = (char) rightHalf;
                    CipherState2.reverseKeys(keys);
                    int current = CipherState2.index;
                    output[current << 1] = block[0];
                    output[(current << 1) + 1] = block[1];
                    output[(current << 1) + 2] = block[2];
                    output[(current << 1) + 3] = block[3];
                    CipherState2.index = current + 2;
                }
            }
        }

        @Override
        public void run() {
            int[] encoded = {-77263872, -1149430003};
            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
            Logger.logDebug(decode(encoded, 5 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)).intern(),
                    decode(new int[]{},
                    10 - TextUtils.indexOf("", '0')).intern());
            if ((MessageDispatcher.access$5000(this.this$0) != null ? 1 : 0) != 0) {
                MessageDispatcher.access$5000(this.this$0).onError(this.val$errorResult);
                int step = flowSeed + 107;
                flowToken = step % 128;
            }
            int step = flowSeed + 21;
            flowToken = step % 128;
        }
    }
}
