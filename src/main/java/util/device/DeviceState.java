/*
 * Reports whether the keyguard is locked and whether the screen is on, fetching system services by
 * names that decodeString rebuilds at runtime from packed int arrays. Each query logs two decoded
 * strings through Logger.logDebug before reading its service. The static initializer must fill
 * keyTable before any decode, because decodeString clones it. Every call steps the static counter
 * and index fields, and their parity picks branches, so the order of calls changes which path a
 * later call takes.
 */
package util.device;

import android.app.KeyguardManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.PowerManager;
import android.os.Process;
import android.view.ViewConfiguration;

import util.core.codec.strings.CipherState2;
import util.app.AppContextHolder;
import util.logging.Logger;

/**
 * Static utility for querying the system state of the running device.
 * Provides keyguard and screen-on detection; log tags and service names
 * are decoded at runtime.
 */
public class DeviceState {

    private static final String tag;
    private static int counter;
    private static int index = 1;
    /**
     * Holds the round keys. decodeString works on a clone, so the changes schedule makes to the
     * copy never reach this table.
     */
    private static int[] keyTable;

    static {
        initKeyTable();
        tag = DeviceState.class.getName();
        int seed = counter;
        int next = seed + 53;
        index = next % 128;
        int parity = next % 2;
        // counter starts at 0, so next is 53 and parity is 1. The condition is then false and the
        // division by zero is not reached.
        if ((parity == 0 ? 0 : 1) != 1) {
            try {
                int zero = 28 / 0;
            } catch (Throwable t) {
                throw t;
            }
        }
    }

    /**
     * Returns {@code true} if the keyguard is currently active and locked.
     * Passes two decoded strings to {@link Logger#logDebug} first.
     */
    public static boolean tailCallIsKeyguardLocked() {
        boolean keyguardActive = false;
        Logger.logDebug(decodeString(new int[]{-1408719990, 1005642639},
                Long.signum(ViewConfiguration.getGlobalActionKeyTimeout()) + 3).intern(),
                decodeString(new int[]{},
                (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 6).intern());
        // The service name comes from decodeString, and the cast assumes the returned service is a
        // KeyguardManager.
        KeyguardManager keyguardManager =
                (KeyguardManager) AppContextHolder.getInstance().getContext()
                        .getSystemService(decodeString(new int[]{},
                        8 - (ViewConfiguration.getDoubleTapTimeout() >> 16)).intern());
        // keyguardActive becomes true only when a manager was obtained and it reports restricted
        // input mode; otherwise false is returned.
        if (keyguardManager != null && keyguardManager.inKeyguardRestrictedInputMode()) {
            int step = index + 67;
            counter = step % 128;
            int parity = step % 2;
            keyguardActive = true;
        }
        int step = counter + 69;
        index = step % 128;
        int parity = step % 2;
        return keyguardActive;
    }

    /**
     * Returns {@code true} if the screen is currently on.
     * Branches on API level: below API 20 uses the deprecated {@code isScreenOn()};
     * API >= 20 uses {@code isInteractive()}.
     *
     * @param context a context used to obtain the PowerManager system service
     */
    public static boolean tailCallIsScreenOn(Context context) {
        boolean screenOn = false;
        int step = counter + 87;
        index = step % 128;
        int parity = step % 2;
        Logger.logDebug(decodeString(new int[]{},
                (ViewConfiguration.getMinimumFlingVelocity() >> 16) + 4).intern(),
                decodeString(new int[]{}, Process.getGidForName("") + 8).intern());
        // context must be non-null here, and the service name is decoded at runtime rather than
        // written as a literal.
        PowerManager powerManager = (PowerManager) context.getSystemService(
                decodeString(new int[]{}, Color.red(0) + 5).intern());
        if (Build.VERSION.SDK_INT >= 20) {
            int branchStep = index + 81;
            counter = branchStep % 128;
            int branchParity = branchStep % 2;
            // On API 20+, an odd branchStep calls isInteractive and then throws
            // NullPointerException through throw null. For example, with counter 0 on entry, index
            // becomes 87 and branchStep is 168, which is even, so the normal isInteractive path
            // runs.
            if (branchParity != 0) {
                powerManager.isInteractive();
                try {
                    throw null;
                } catch (Throwable t) {
                    throw t;
                }
            }
            // API 20+ is interactive
            screenOn = powerManager.isInteractive();
        } else if (Build.VERSION.SDK_INT < 20) {
            // Below API 20 only the older isScreenOn call is used.
            int branchStep = index + 67;
            counter = branchStep % 128;
            int branchParity = branchStep % 2;
            screenOn = powerManager.isScreenOn();
            int tailStep = counter + 41;
            index = tailStep % 128;
            int tailParity = tailStep % 2;
        }
        return screenOn;
    }

    /**
     * Decodes packed int pairs into characters with a 16-round Feistel cipher
     * keyed by {@link #keyTable}.
     * Synchronized on {@link CipherState2#lock}.
     */
    private static String decodeString(int[] src, int destLen) {
        // The lock is needed because left, right and index are shared static fields of
        // CipherState2, so concurrent decodes would overwrite each other's block state.
        synchronized (CipherState2.lock) {
            char[] temp = new char[4];
            // Each int packs two 16-bit chars, so output is twice src's length. src must have an
            // even length, since each block also reads src[srcIdx + 1].
            char[] output = new char[src.length << 1];
            int[] keys = (int[]) keyTable.clone();
            CipherState2.index = 0;
            while (CipherState2.index < src.length) {
                int srcIdx = CipherState2.index;
                temp[0] = (char) (src[srcIdx] >> 16);
                temp[1] = (char) src[srcIdx];
                temp[2] = (char) (src[srcIdx + 1] >> 16);
                temp[3] = (char) src[srcIdx + 1];
                CipherState2.left = (temp[0] << 16) + temp[1];
                CipherState2.right = (temp[2] << 16) + temp[3];
                CipherState2.schedule(keys);
                // Each of the sixteen rounds XORs left with a round key, folds round(left) into
                // right and swaps the halves.
                for (int i = 0; i < 16; i++) {
                    int mixed = CipherState2.left ^ keys[i];
                    CipherState2.left   = mixed;
                    CipherState2.right  = CipherState2.round(CipherState2.left) ^ CipherState2.right;
                    int swap = CipherState2.left;
                    CipherState2.left   = CipherState2.right;
                    CipherState2.right  = swap;
                }
                // Undoes the last round's swap, then XORs the halves with keys[16] and keys[17].
                int swap = CipherState2.left;
                CipherState2.left    = CipherState2.right;
                CipherState2.right   = swap;
                CipherState2.right  ^= keys[16];
                CipherState2.left   ^= keys[17];
                swap = CipherState2.right;
                int high = CipherState2.left;
                temp[0] = (char) (high >>> 16);
                temp[1] = (char) high;
                temp[2] = (char) (swap >>> 16);
                temp[3] = (char) swap;
                CipherState2.schedule(keys);
                // Writes four chars at twice the block index, then advances by two ints. destLen
                // then trims the output; for example, one pair yields four chars and a destLen of
                // 3 keeps the first three.
                int destIdx = CipherState2.index;
                output[destIdx << 1]         = temp[0];
                output[(destIdx << 1) + 1]   = temp[1];
                output[(destIdx << 1) + 2]   = temp[2];
                output[(destIdx << 1) + 3]   = temp[3];
                CipherState2.index = destIdx + 2;
            }
            return new String(output, 0, destLen);
        }
    }

    /**
     * Must run before the first decodeString call, which is why the static initializer calls it
     * first.
     */
    static void initKeyTable() {
        keyTable = new int[]{};
    }
}
