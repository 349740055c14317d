/*
 * Turns hex strings into bytes after stripping two marker strings that are produced by a
 * Feistel-style decrypt routine. The static initializer sets PBox, decrypts decodeChars and fills
 * decodeTable when the class loads, so every later call relies on that state. decrypt works on
 * CipherCore's shared static fields while holding CipherCore.lock. decodeHex also writes the
 * class's own counters.
 */
package util.cipher;

import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import util.internal.crypto.core.CipherCore;

public final class CipherUtil {
    private static final char[] decodeChars;
    // Maps ASCII hex digits ('0'-'9', 'A'-'F', 'a'-'f') to their values
    static final byte[] decodeTable = new byte[128];
    private static int stepState;
    private static int roundState;
    private static int[] PBox;

    static {
        stepState = 1;
        initKeySchedule();
        decodeChars = decrypt(new int[] {}, 16 - (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern().toCharArray();
        byte b = 0;
        // Ten passes map each digit and also the letters 'A' to 'J' and 'a' to 'j' to 10 to 19;
        // for example, b=3 sets '3' to 3 and 'D' and 'd' to 13. Every other entry stays 0.
        while (b < 10) {
            decodeTable[b + 48] = b;
            decodeTable[b + 65] = (byte) (b + 10);
            decodeTable[b + 97] = (byte) (b + 10);
            b++;
            stepState = (roundState + 105) % 128;
            int parity = (roundState + 105) % 2;
        }
        roundState = (stepState + 87) % 128;
        int parity = (stepState + 87) % 2;
    }

    // Decrypts pairs of packed words with a 16-round Feistel network keyed by PBox
    private static String decrypt(int[] key, int key2) {
        synchronized (CipherCore.lock) {

            char[] charData = new char[4];
            char[] resultChars = new char[key.length << 1];
            // permuteKeys changes the array it is given, so working on a clone leaves the static
            // PBox the same for the next call.
            int[] PBox = CipherUtil.PBox.clone();

            CipherCore.index = 0;
            while (CipherCore.index < key.length) {
                int offset = CipherCore.index;
                charData[0] = (char) (key[offset] >> 16);
                charData[1] = (char) key[offset];
                charData[2] = (char) (key[offset + 1] >> 16);
                charData[3] = (char) key[offset + 1];

                CipherCore.lValue = (charData[0] << 16) + charData[1];
                CipherCore.rValue = (charData[2] << 16) + charData[3];

                CipherCore.permuteKeys(PBox);
                int i = 0;
                while (i < 16) {
                    CipherCore.lValue ^= PBox[i];
                    CipherCore.rValue ^= CipherCore.fFunction(CipherCore.lValue);
                    int temp = CipherCore.lValue;
                    CipherCore.lValue = CipherCore.rValue;
                    CipherCore.rValue = temp;
                    i++;
                }

                // The final round also swaps, so this extra swap cancels it before the two output
                // whitening keys PBox[16] and PBox[17] are applied.
                int temp = CipherCore.lValue;
                CipherCore.lValue = CipherCore.rValue;
                CipherCore.rValue = temp;

                CipherCore.rValue ^= PBox[16];
                CipherCore.lValue ^= PBox[17];

                charData[0] = (char) (CipherCore.lValue >>> 16);
                charData[1] = (char) CipherCore.lValue;
                charData[2] = (char) (CipherCore.rValue >>> 16);
                charData[3] = (char) CipherCore.rValue;

                CipherCore.permuteKeys(PBox);

                resultChars[CipherCore.index << 1] = charData[0];
                resultChars[(CipherCore.index << 1) + 1] = charData[1];
                resultChars[(CipherCore.index << 1) + 2] = charData[2];
                resultChars[(CipherCore.index << 1) + 3] = charData[3];
                CipherCore.index += 2;
            }

            // key2 sets the returned length and must not exceed key.length * 2, or the String
            // constructor throws.
            return new String(resultChars, 0, key2);
        }
    }

    // Converts a hex string to bytes after removing two decoded marker strings
    public static byte[] decodeHex(String hexString) {
        stepState = (roundState + 27) % 128;
        int parity = (roundState + 27) % 2;

        int[] key = {212385517, -1142242308};

        String cleanString = hexString
                .replace(decrypt(key, -ImageFormat.getBitsPerPixel(0)).intern(), "")
                .replace(
                        decrypt(new int[] {}, TextUtils.indexOf("", "") + 1).intern(),
                        ""
                )
                .toUpperCase();

        // Integer division drops an odd trailing character: 7 hex chars give resultLen 3.
        char[] hexChars = cleanString.toCharArray();
        int resultLen = hexChars.length / 2;
        int pairIndex = 0;
        byte[] result = new byte[resultLen];

        int outIndex = 0;
        while (outIndex < resultLen) {
            int state = stepState + 93;
            roundState = state % 128;

            if (state % 2 != 0) {
                int next = pairIndex + 79;
                byte high = decodeTable[hexChars[pairIndex] | 0x2e];
                pairIndex = next + 54;
                byte low = decodeTable[hexChars[next] ^ 0x31];
                result[outIndex] = (byte) (high % 4 >> low);
                outIndex += 67;
            } else {
                // Masking with 0x7f keeps each index inside the 128-entry table; the pair "4F"
                // gives (4 << 4) + 15 = 79.
                byte high = decodeTable[hexChars[pairIndex] & 0x7f];
                result[outIndex] = (byte) ((high << 4) + decodeTable[hexChars[pairIndex + 1] & 0x7f]);
                pairIndex += 2;
                outIndex++;
            }
        }

        return result;
    }

    static void initKeySchedule() {
        PBox = new int[] {};
    }
}
