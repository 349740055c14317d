/*
 * Runnable that logs a decoded debug message and then tells the completion listener of the owning
 * CompletionStep's manager that the work is done. Its decode helper runs a 16-round Feistel-style
 * cipher over pairs of ints, keeping the working halves and the loop counter in CipherState2's
 * static fields under that class's lock.
 */
package util.enrollment;

import android.graphics.Color;
import android.view.ViewConfiguration;

import util.logging.Logger;
import util.sdk.internal.strings.CipherState2;

final class CompletionNotifier implements Runnable {

    /**
     * Cloned on every decode so that mixKeys changes only the copy and each call starts from the
     * same table.
     */
    private static int[] keyTable = {};

    final CompletionStep owner;

    CompletionNotifier(final CompletionStep c) {
        this.owner = c;
    }

    @Override
    public void run() {
        Logger.logDebug(decrypt(new int[]{}, 4 - (ViewConfiguration.getJumpTapTimeout() >> 16)).intern(), decrypt(new int[]{}, Color.green(0) + 12).intern());
        // The listener is looked up on the manager when run executes, not when the notifier is
        // built.
        this.owner.manager.getCompletionListener().onComplete();
    }

    // Decodes an obfuscated string constant, two ints per block
    private static String decrypt(int[] in, int length) {
        synchronized (CipherState2.lock) {
            char[] out = new char[4];
            // Each input int yields two chars, and the String is cut to length; for example, 4
            // ints give 8 chars, and length 6 keeps the first six.
            char[] result = new char[in.length << 1];
            int[] keys = (int[]) keyTable.clone();
            CipherState2.index = 0;
            while (CipherState2.index < in.length) {
                int index = CipherState2.index;
                out[0] = (char) (in[index] >> 16);
                out[1] = (char) in[index];
                out[2] = (char) (in[index + 1] >> 16);
                out[3] = (char) in[index + 1];
                // The four 16-bit halves are joined back into 32-bit left and right words for the
                // rounds.
                CipherState2.left = (out[0] << 16) + out[1];
                CipherState2.right = (out[2] << 16) + out[3];
                CipherState2.mixKeys(keys);
                int pos = 0;
                // Each of the 16 rounds XORs left with keys[pos], XORs right with mix(left), then
                // swaps the halves.
                while (pos < 16) {
                    CipherState2.left = CipherState2.left ^ keys[pos];
                    CipherState2.right = CipherState2.mix(CipherState2.left) ^ CipherState2.right;
                    int tmp = CipherState2.left;
                    CipherState2.left = CipherState2.right;
                    CipherState2.right = tmp;
                    pos++;
                }
                // The last swap is undone, and keys[16] and keys[17] are XORed into right and left
                // before they are split back into chars.
                int tmp = CipherState2.left;
                CipherState2.left = CipherState2.right;
                CipherState2.right = tmp;
                CipherState2.right = CipherState2.right ^ keys[16];
                CipherState2.left = CipherState2.left ^ keys[17];
                out[0] = (char) (CipherState2.left >>> 16);
                out[1] = (char) CipherState2.left;
                out[2] = (char) (CipherState2.right >>> 16);
                out[3] = (char) CipherState2.right;
                CipherState2.mixKeys(keys);
                result[(index << 1)] = out[0];
                result[(index << 1) + 1] = out[1];
                result[(index << 1) + 2] = out[2];
                result[(index << 1) + 3] = out[3];
                CipherState2.index = index + 2;
            }
            return new String(result, 0, length);
        }
    }
}
