/*
 * Turns packed int arrays into the class's string constants, loads a native library, and forwards
 * APDU setup, status and decryption calls to ApduSetup and ApduDecryptor. The static initializer
 * must run initKeySchedule before any decodeString call, since decoding clones keySchedule.
 * decodeString keeps its working block in CipherState2's static left, right and position fields,
 * so those are only touched under CipherState2.LOCK. Each public method also steps cursor or state
 * by a constant modulo 128, and the parity of that value picks the branch taken.
 */
package util.crypto3;

import android.content.Context;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import errors.BillingException;

import request.RequestConfig;

import util.ffi.cipher.state.CipherState2;
import util.ffi.bindings.ApduDecryptor;
import util.ffi.jni.bindings.ApduSetup;
import util.ffi.jni.requests.NativeRequestConfig;

public class NativeBridge {
    // Counters whose odd/even values steer the control flow below.
    private static int cursor = 1;
    /**
     * Eighteen round values: indices 0 to 15 are XORed in one per round, and 16 and 17 are used in
     * the final step of each block.
     */
    private static int[] keySchedule;
    private static int state;
    public static final String STEP_ENDED;
    public static final String STEP_LOAD_SO_FILE;
    public static final String STEP_STARTED;
    public static final String SUB_STEP_MB_FILE;
    public static final String TAG;
    public static final boolean LOG_ENABLED = true;

    // Decodes an obfuscated string constant with the block cipher held in CipherState2.
    private static String decodeString(int[] cipher, int length) {
        char[] key;
        int i;
        synchronized (CipherState2.LOCK) {
            key = new char[4];
            char[] resultBuf = new char[(cipher.length << 1)];
            // mix gets a copy, so keySchedule itself is not the array it works on.
            int[] activeKeys = keySchedule.clone();
            CipherState2.position = 0;
            i = 0;
            while (CipherState2.position < cipher.length) {
                key[i] = (char) (cipher[CipherState2.position] >> 16);
                key[1] = (char) cipher[CipherState2.position];
                key[2] = (char) (cipher[CipherState2.position + 1] >> 16);
                key[3] = (char) cipher[CipherState2.position + 1];
                CipherState2.left = (key[i] << 16) + key[1];
                CipherState2.right = (key[2] << 16) + key[3];
                CipherState2.mix(activeKeys);
                for (int j = 0; j < 16; j++) {
                    CipherState2.left ^= activeKeys[j];
                    CipherState2.right = CipherState2.rotate(CipherState2.left) ^ CipherState2.right;
                    int t = CipherState2.left;
                    CipherState2.left = CipherState2.right;
                    CipherState2.right = t;
                }
                // Reverses the swap made by the last round before the final XORs.
                int t2 = CipherState2.left;
                CipherState2.left = CipherState2.right;
                CipherState2.right = t2;
                CipherState2.right ^= activeKeys[16];
                CipherState2.left ^= activeKeys[17];
                key[0] = (char) (CipherState2.left >>> 16);
                key[1] = (char) CipherState2.left;
                key[2] = (char) (CipherState2.right >>> 16);
                key[3] = (char) CipherState2.right;
                CipherState2.mix(activeKeys);
                resultBuf[0 + (CipherState2.position << 1)] = key[0];
                resultBuf[1 + (CipherState2.position << 1)] = key[1];
                resultBuf[2 + (CipherState2.position << 1)] = key[2];
                resultBuf[3 + (CipherState2.position << 1)] = key[3];
                CipherState2.position += 2;
            }
            return new String(resultBuf, 0, length);
        }
    }

    /**
     * config must be a NativeRequestConfig, or the cast throws ClassCastException. The status is
     * returned only when state+59 is odd; for example, state 0 gives 59 and returns.
     */
    public static int resolveStatus(Context context, byte[] payload, RequestConfig config) {
        int next = state + 81;
        cursor = next % 128;
        int status = ApduSetup.resolve(context, (NativeRequestConfig) config);
        int after = state + 59;
        cursor = after % 128;
        if (after % 2 != 0) {
            return status;
        }
        throw null;
    }

    /**
     * With the initial cursor of 1, next is 38, which is even, so the decrypted bytes are
     * returned. A BillingException from decrypt gives null.
     */
    public static byte[] decodeBlob(byte[] input) {
        int next = cursor + 37;
        state = next % 128;
        boolean isEven = (next % 2) == 0;
        try {
            if (isEven) {
                return ApduDecryptor.INSTANCE.decrypt(input);
            }
            ApduDecryptor.INSTANCE.decrypt(input);
        } catch (BillingException e) {
            return null;
        }
        throw null;
    }

    /**
     * ApduSetup.initialize runs on both branches; only the size of the zero-filled result differs.
     * With cursor 1, next is 88, which is even, so the result is one byte; state then becomes 88,
     * after is 145, which is odd, and the array is returned.
     */
    public static byte[] initBytes(Context context, byte[] input) {
        int next = cursor + 87;
        state = next % 128;
        byte[] result;
        if (next % 2 != 0) {
            ApduSetup.initialize(context);
            result = new byte[0];
        } else {
            ApduSetup.initialize(context);
            result = new byte[1];
        }
        int after = state + 57;
        cursor = after % 128;
        if (after % 2 != 0) {
            return result;
        }
        throw null;
    }

    static void initKeySchedule() {
        keySchedule = new int[]{-214358992, 950026758, 601770102, -902473294, -2068395307, 1145990664, 1051607939, -1117179420, 1282674605, -1719035955, -1866434272, 103676996, -975886493, 97111334, -111438177, -1758812720, 1665737216, 435326126};
    }

    static {
        // Must come first, because every decodeString below clones keySchedule.
        initKeySchedule();
        STEP_ENDED = decodeString(new int[]{-197546369, 1637262262, 221742887, -261784031}, (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 6).intern();
        STEP_STARTED = decodeString(new int[]{-417082962, -1925542252, 71332706, -1869990594}, 8 - (ViewConfiguration.getTouchSlop() >> 8)).intern();
        SUB_STEP_MB_FILE = decodeString(new int[]{830141577, 520472339}, 2 - android.os.Process.getGidForName("")).intern();
        STEP_LOAD_SO_FILE = decodeString(new int[]{-1567153540, -1513701108, 1105784058, -1268294028, 1902659285, 161276569, 1731946452, 891703257, 427585704, -535019444, -1566131256, 1577684661, -1743860872, -561322824}, (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 26).intern();
        TAG = decodeString(new int[]{-1567153540, -1513701108, 1105784058, -1268294028, 1902659285, 161276569}, 11 - ExpandableListView.getPackedPositionChild(0L)).intern();
        // Runs only after every constant is assigned, so a failure here leaves the strings already
        // decoded.
        System.loadLibrary("GHDSDFIUPOIFDLS8DSFN23LK");
        int next = cursor + 65;
        state = next % 128;
        if ((next % 2 != 0 ? 'N' : 'R') != 'R') {
            int i = 23 / 0;
        }
    }
}
