/*
 * Reads two integer settings, a limit that falls back to 10000 and a count that falls back to 5.
 * For each one it decodes a key name from an int array and passes it to parseValue, which decodes
 * an asset file name and asks PropertyReader for that key's value. decode works through the shared
 * static fields of CipherState2 under CipherState2.lock, on a fresh copy of keyTable each call, so
 * keyTable must be filled before any decode runs. The toggle and offset counters are stepped
 * modulo 128 along the way, and their parity picks between paired code paths.
 */
package util.config2;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import util.sdk.crypto.cipher.CipherState2;

public class ConfigParser {
    /**
     * Eighteen int keys for decode: indexes 0 to 15 feed the rounds and 16 and 17 the two final
     * XORs.
     */
    private static int[] keyTable;
    private static int offset;
    private static final String TAG;
    private static int toggle;

    static {
        toggle = 1;
        // Must run before anything calls decode, since decode clones keyTable.
        initKeyTable();
        TAG = ConfigParser.class.getSimpleName();
        // With offset still at its default 0, this sets toggle to 107.
        int next = offset + 107;
        toggle = next % 128;
        if ((next % 2 == 0 ? 1 : 0) != 0) {
            try {
                throw null;
            } catch (Throwable e) {
                throw e;
            }
        }
    }

    /**
     * Returns the configured limit, or 10000 when parseValue finds no value.
     */
    public static int resolveLimit() {
        int next = toggle + 71;
        offset = next % 128;
        Integer limit;
        if (next % 2 != 0) {
            // The 16 ints decode into room for 32 chars. View.getDefaultSize(1, 1) returns 1 for a
            // measure spec of 1, so the key keeps 49 >>> 1 = 24 chars.
            limit = parseValue(decode(new int[]{-459562814, 1879343558, -582058013, 1664700613, 2052144714, 304179527,
                    1915534638, 1904758929, 1740049903, -867346797, -395248915, 161289604, 778334221, 969688254,
                    -1356145663, 1155890412}, 49 >>> View.getDefaultSize(1, 1)).intern());
            if ((limit != null ? 9 : 45) != 45) {
                return limit;
            }
        } else {
            // Here getDefaultSize(0, 0) returns 0, so the decoded key keeps 29 of its 32 chars.
            limit = parseValue(decode(new int[]{-459562814, 1879343558, -582058013, 1664700613, 2052144714, 304179527,
                    1915534638, 1904758929, 1740049903, -867346797, -395248915, 161289604, 778334221, 969688254,
                    -1356145663, 1155890412}, View.getDefaultSize(0, 0) + 29).intern());
            if ((limit != null ? 88 : 32) == 88) {
                return limit;
            }
        }
        int after = offset + 115;
        toggle = after % 128;
        if (after % 2 == 0) {
            try {
                int trap = 53 / 0;
                return 10000;
            } catch (Throwable e) {
                throw e;
            }
        }
        return 10000;
    }

    /**
     * Returns the configured count, or 5 when no value is found.
     */
    public static int resolveCount() {
        int[] numbers = {-459562814, 1879343558, -582058013, 1664700613, 2052144714, 304179527, 1915534638,
                1904758929, 1740049903, -867346797, 935323240, -579821127, 202875147, 1822533664};
        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
        // The zoom controls timeout is reduced to its sign, so a positive timeout gives length 26
        // out of the 28 chars that 14 ints decode into.
        Integer count = parseValue(decode(numbers,
                (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 25).intern());
        if ((count != null ? 26 : 87) != 87) {
            int next = toggle + 61;
            offset = next % 128;
            int parity = next % 2;
            int intValue = count;
            int after = offset + 113;
            toggle = after % 128;
            int afterParity = after % 2;
            return intValue;
        }
        return 5;
    }

    // Decodes an encrypted int array block by block into a string of the given length.
    private static String decode(int[] numbers, int length) {
        // CipherState2's position, left and right are static and shared, so the whole decode holds
        // CipherState2.lock.
        synchronized (CipherState2.lock) {
            char[] block = new char[4];
            // Each int yields two chars, so a block of two ints fills four chars. numbers must
            // have an even length, or numbers[pos + 1] runs past the end.
            char[] chars = new char[numbers.length << 1];
            // Works on a copy, so the reversals below never change keyTable itself.
            int[] keys = (int[]) keyTable.clone();
            CipherState2.position = 0;
            while (true) {
                int pos = CipherState2.position;
                if (pos >= numbers.length) {
                    // Only the first length chars are kept; a length above numbers.length * 2
                    // makes the String constructor throw.
                    return new String(chars, 0, length);
                }
                block[0] = (char) (numbers[pos] >> 16);
                block[1] = (char) numbers[pos];
                block[2] = (char) (numbers[pos + 1] >> 16);
                pos++;
                block[3] = (char) numbers[pos];
                // The 16-bit halves are joined back into two 32-bit words. For example, block[0] =
                // 0x1234 and block[1] = 0x5678 give left = 0x12345678.
                CipherState2.left = (block[0] << 16) + block[1];
                CipherState2.right = (block[2] << 16) + block[3];
                // After reversal, keys[0..15] hold stored keys 17 down to 2, and keys[16] and
                // keys[17] hold stored keys 1 and 0. The second reversal below restores the order
                // for the next block.
                CipherState2.reverseKeys(keys);
                for (int step = 0; step < 16; step++) {
                    // Each round XORs a key into left, passes the result through
                    // CipherState2.round, XORs that into right, then swaps the halves.
                    CipherState2.right = CipherState2.round(CipherState2.left ^= keys[step]) ^ CipherState2.right;
                    int swap = CipherState2.left;
                    CipherState2.left = CipherState2.right;
                    CipherState2.right = swap;
                }
                // Undoes the last round's swap before the two final key XORs.
                int swap = CipherState2.left;
                CipherState2.left = CipherState2.right;
                CipherState2.right = swap;
                CipherState2.right = swap ^ keys[16];
                CipherState2.left ^= keys[17];
                int previousRight = CipherState2.right;
                int leftValue = CipherState2.left;
                block[0] = (char) (leftValue >>> 16);
                block[1] = (char) leftValue;
                int rightValue = CipherState2.right;
                block[2] = (char) (rightValue >>> 16);
                block[3] = (char) rightValue;
                CipherState2.reverseKeys(keys);
                int index = CipherState2.position;
                chars[index << 1] = block[0];
                chars[(index << 1) + 1] = block[1];
                chars[(index << 1) + 2] = block[2];
                chars[(index << 1) + 3] = block[3];
                // Two ints are consumed per block, and index << 1 is the char offset where its
                // four chars were written.
                CipherState2.position = index + 2;
            }
        }
    }

    /**
     * Looks up suffix as a property key in an asset file whose name is decoded here. Returns the
     * int value, or null when the value is missing or empty. A non-numeric value makes
     * Integer.parseInt throw NumberFormatException.
     */
    public static Integer parseValue(String suffix) {
        int next = offset + 75;
        toggle = next % 128;
        int parity = next % 2;
        int zero = 0;
        String before;
        if ((parity == 0 ? 1 : 0) != 1) {
            int[] numbers = {-2052025032, 45098551, 229198336, -2011741350, 2022048216, -848094790, 275308107, 1397265882};
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            // A positive zoom controls timeout gives 17 - 1 = 16, all the chars that the 8 ints
            // decode into.
            before = PropertyReader.readProperty(decode(numbers,
                    17 - (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1)).intern(), suffix);
            if (!TextUtils.isEmpty(before)) {
                Integer.parseInt(before);
                return Integer.parseInt(before);
            }
        } else {
            int[] numbers = {-2052025032, 45098551, 229198336, -2011741350, 2022048216, -848094790, 275308107, 1397265882};
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            before = PropertyReader.readProperty(decode(numbers,
                    (zoomControlsTimeout < 1L ? -1 : zoomControlsTimeout == 1L ? 0 : 1) + 101).intern(), suffix);
            if ((TextUtils.isEmpty(before) ? 1 : zero) == 0) {
                Integer.parseInt(before);
                return Integer.parseInt(before);
            }
        }
        int after = toggle + 119;
        offset = after % 128;
        if ((after % 2 != 0 ? 54 : 20) == 20) {
            return null;
        }
        try {
            throw null;
        } catch (Throwable e) {
            throw e;
        }
    }

    /**
     * Fills the 18 keys that decode copies on each call.
     */
    static void initKeyTable() {
        keyTable = new int[]{1974449719, 521478418, 862801567, 1854648289, -760876072, -1656336991, -1204376769,
                1569227179, -1951822959, -450310620, -1386102280, -119152245, 1622301872, 1062556400, 1778164261,
                237903581, 2116914286, -1798029549};
    }
}
