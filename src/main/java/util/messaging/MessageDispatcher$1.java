package util.messaging;

import android.graphics.Color;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import auth.AuthMethod;
import app.enrollment.ErrorMessage;
import util.logging.Logger;
import util.views.PolicyManager;
import util.core.client.session.SessionManager;
import util.core.codec.cipher.CipherState;

final class MessageDispatcher$1 implements Runnable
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
    
    MessageDispatcher$1(final MessageDispatcher this$0, final String val$message, final ErrorMessage val$errorMessage) {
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
