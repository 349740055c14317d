/*
 * Keeps a tap-mode setting in a private SharedPreferences file whose name decryptString produces
 * when the class loads. saveData encodes bytes with ByteCodec and commits them under the encoded
 * MODE_KEY, logs the encoded value, then reads it back through loadState. loadMode and loadState
 * read that same entry, decode it and map the resulting string to a TapMode by comparing it
 * against decoded constants; they return null when ByteCodec.decode yields null. clearPrefs
 * empties the whole file. All methods share the static counter and cachedIndex, which are updated
 * modulo 128.
 */
package util.securestore;

import android.content.Context;
import android.content.SharedPreferences;

import tap.TapMode;
import util.device.ByteCodec;
import util.logging.Logger;
import util.sdk.runtime.decode.DecodeState3;

public class SecurePrefs2 {
    /**
     * Source characters that decryptString copies slices from; initBuffer must fill it before any
     * decryptString call.
     */
    private static char[] decodeBuffer;
    // Control-flow counters; some parities lead into deliberate trap paths.
    private static int counter = 1;
    private static final String TAG;
    public static String prefsName;
    private static final byte[] MODE_KEY;
    private static int cachedIndex;

    static {
        // Has to run before the prefsName line, since decryptString calls System.arraycopy on
        // decodeBuffer and would fail on a null buffer.
        initBuffer();
        TAG = SecurePrefs2.class.getName();
        prefsName = decryptString(true, new int[]{}, "").intern();
        MODE_KEY = new byte[]{};
        int next = counter + 1;
        // With counter starting at 1, next is 2 and cachedIndex becomes 2.
        cachedIndex = next % 128;
        if (next % 2 != 0) {
            throw null;
        }
    }

    public static void clearPrefs(Context context) {
        cachedIndex = (counter + 113) % 128;
        // Mode 0 is Context.MODE_PRIVATE; apply writes asynchronously, unlike the commit in
        // saveData.
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, 0).edit();
        editor.clear();
        editor.apply();
        cachedIndex = (counter + 105) % 128;
        if (cachedIndex % 2 != 0) {
            int trap = 23 / 0;
        }
    }

    /**
     * preferTwoTap matters only when the stored string matches none of the three constants: true
     * gives TWO_TAP_ALWAYS, false gives ONE_TAP_REQUIRES_SDK_INITIALIZED.
     */
    public static TapMode loadMode(Context context, boolean preferTwoTap) {
        counter = (cachedIndex + 75) % 128;
        // The lookup key must be encoded the same way saveData encodes it, or the stored entry is
        // never found.
        byte[] stored = ByteCodec.decode(context.getSharedPreferences(prefsName, 0)
                .getString(ByteCodec.encode(MODE_KEY), ""));

        TapMode mode = null;
        if (stored != null) {
            String value = new String(stored);
            int match = -1;
            // The hash picks a candidate and equals confirms it, so a different string with a
            // colliding hash keeps match at -1.
            switch (value.hashCode()) {
                case 612864574:
                    if (value.equals(decryptString(true, new int[]{}, "").intern())) {
                        counter = (cachedIndex + 85) % 128;
                        match = 1;
                    }
                    break;
                case 1057236460:
                    if (value.equals(decryptString(true, new int[]{}, "").intern())) {
                        match = 0;
                    }
                    break;
                case -8923117:
                    if (value.equals(decryptString(true, new int[]{}, "").intern())) {
                        cachedIndex = (counter + 5) % 128;
                        match = 2;
                    }
                    break;
            }
            // Match 0 maps to ONE_TAP_ENABLED, 1 to TWO_TAP_ALWAYS, 2 to
            // ONE_TAP_REQUIRES_SDK_INITIALIZED, and any other value falls through to the
            // preferTwoTap choice.
            if (match != 0) {
                if (match != 1) {
                    if (match != 2) {
                        if (preferTwoTap) {
                            counter = (cachedIndex + 71) % 128;
                            mode = TapMode.TWO_TAP_ALWAYS;
                        } else {
                            mode = TapMode.ONE_TAP_REQUIRES_SDK_INITIALIZED;
                        }
                    } else {
                        mode = TapMode.ONE_TAP_REQUIRES_SDK_INITIALIZED;
                    }
                } else {
                    mode = TapMode.TWO_TAP_ALWAYS;
                }
            } else {
                mode = TapMode.ONE_TAP_ENABLED;
            }
        }
        return mode;
    }

    /**
     * Reads the same entry as loadMode but checks only two constants, so any other decoded string
     * yields ONE_TAP_REQUIRES_SDK_INITIALIZED and the caller has no choice in the fallback.
     */
    public static TapMode loadState(Context context) {
        byte[] stored = ByteCodec.decode(context.getSharedPreferences(prefsName, 0)
                .getString(ByteCodec.encode(MODE_KEY), ""));

        TapMode mode = null;
        if (stored != null) {
            String value = new String(stored);
            int match = -1;
            switch (value.hashCode()) {
                case 612864574:
                    if (value.equals(decryptString(true, new int[]{}, "").intern())) {
                        counter = (cachedIndex + 1) % 128;
                        match = 1;
                    }
                    break;
                case 1057236460:
                    if (value.equals(decryptString(true, new int[]{}, "").intern())) {
                        match = 0;
                    }
                    break;
            }
            switch (match) {
                case 0:
                    mode = TapMode.ONE_TAP_ENABLED;
                    break;
                case 1:
                    mode = TapMode.TWO_TAP_ALWAYS;
                    counter = (cachedIndex + 67) % 128;
                    break;
                default:
                    mode = TapMode.ONE_TAP_REQUIRES_SDK_INITIALIZED;
            }
        }
        return mode;
    }

    public static void saveData(Context context, byte[] data) {
        counter = (cachedIndex + 23) % 128;
        ByteCodec.encode(data);
        SharedPreferences.Editor editor = context.getSharedPreferences(prefsName, 0).edit();
        // The value is the encoded form of data, stored under the same encoded key that both
        // loaders read.
        editor.putString(ByteCodec.encode(MODE_KEY), ByteCodec.encode(data));
        // commit writes synchronously, so the loadState call below sees the new value; its result
        // is discarded.
        editor.commit();
        Logger.logInfo(decryptString(false, new int[]{}, "").intern(), ByteCodec.encode(data));
        loadState(context);
        counter = (cachedIndex + 47) % 128;
        if (counter % 2 != 0) {
            return;
        }
        throw null;
    }

    static void initBuffer() {
        decodeBuffer = new char[]{};
    }

    /**
     * The unchecked cast lets any Throwable, checked ones included, leave decryptString without a
     * throws clause, and the return type lets callers write throw rethrow(t).
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // xParams: offset into the buffer, length, value to subtract, rotation.
    private static String decryptString(boolean reverse, int[] xParams, String y) {
        try {
            // When y is present, its bytes act as per-position flags for the first pass.
            byte[] bytes = (byte[]) (y != null ? y.getBytes("") : y);
            // The lock is needed because every loop below uses the shared static
            // DecodeState3.index as its counter, so concurrent callers would corrupt each other's
            // position.
            synchronized (DecodeState3.lock) {
                char[] chars = new char[xParams[1]];
                System.arraycopy(decodeBuffer, xParams[0], chars, 0, xParams[1]);
                if (bytes != null) {
                    char[] decoded = new char[xParams[1]];
                    DecodeState3.index = 0;
                    char fallbackChar = 0;

                    // Each output char is the source char shifted left once, plus the flag bit,
                    // minus the previous output char; for example, source 5 with flag 1 and
                    // previous 3 gives 10 + 1 - 3 = 8.
                    while (DecodeState3.index < xParams[1]) {
                        int i = DecodeState3.index;
                        char current = chars[i];
                        if ((bytes[i] == 1)) {
                            decoded[i] = (char) ((current << 0x1) + 1 - (int) fallbackChar);
                        } else {
                            decoded[i] = (char) ((current << 0x1) - fallbackChar);
                        }
                        fallbackChar = decoded[i];
                        DecodeState3.index = i + 1;
                    }

                    chars = decoded;
                }
                // Rotates left by xParams[3]: with length 5 and rotation 2, "abcde" becomes
                // "cdeab".
                if (xParams[3] > 0) {
                    char[] decodedChars = new char[xParams[1]];
                    System.arraycopy(chars, 0, decodedChars, 0, xParams[1]);
                    System.arraycopy(decodedChars, 0, chars, xParams[1] - xParams[3], xParams[3]);
                    System.arraycopy(decodedChars, xParams[3], chars, 0, xParams[1] - xParams[3]);
                }
                // Reverses the whole slice after the rotation.
                if (reverse) {
                    char[] decoded = new char[xParams[1]];
                    DecodeState3.index = 0;

                    while (DecodeState3.index < xParams[1]) {
                        int index = DecodeState3.index;
                        decoded[index] = chars[xParams[1] - index - 1];
                        DecodeState3.index = index + 1;
                    }

                    chars = decoded;
                }
                // Subtracts a constant from each char, with char arithmetic wrapping modulo 65536.
                if (xParams[2] > 0) {
                    DecodeState3.index = 0;

                    while (DecodeState3.index < xParams[1]) {
                        int index = DecodeState3.index;
                        chars[index] -= xParams[2];
                        DecodeState3.index = index + 1;
                    }
                }
                String val = new String(chars);
                return val;
            }
        } catch (Throwable t) {
            // Any failure, including a bad index or charset, propagates unchanged to the caller.
            throw rethrow(t);
        }
    }
}
