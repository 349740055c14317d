package util.messaging;

import android.os.SystemClock;
import android.text.TextUtils;

import app.enrollment.ErrorResult;
import util.logging.Logger;
import util.core.codec.cipher.CipherState2;

final class MessageDispatcher$5 implements Runnable
{
    private static int flowSeed;
    private static int flowToken = 1;
    private static int[] subkeys = {};
    // $FF: synthetic field
    final MessageDispatcher this$0;
    // $FF: synthetic field
    final ErrorResult val$errorResult;
    
    MessageDispatcher$5(final MessageDispatcher this$0, final ErrorResult val$errorResult) {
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
