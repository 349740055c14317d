package util.messaging;

import android.view.KeyEvent;
import android.view.View;

import app.enrollment.ErrorMessage;
import util.logging.Logger;
import util.core.codec.cipher.DecodeState2;

final class MessageDispatcher$4 implements Runnable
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
    
    MessageDispatcher$4(final MessageDispatcher this$0, final ErrorMessage val$errorMessage) {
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
