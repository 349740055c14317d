/*
 * Builds the ChunkSource for a requested CipherType and hands the caller's key string to the
 * matching cipher class. Its error messages come from decodeString. decodeString rebuilds text
 * from the static alphabet table through a fixed series of steps driven by a four-int descriptor.
 * It keeps all its scratch indexing in shared BitDecodeState fields, guarded by that class's lock.
 */
package util.crypto.constants;

import java.nio.charset.StandardCharsets;
import util.core.crypto.api.ChunkSource;
import util.core.crypto.api.CipherType;
import util.core.crypto.api.CryptoException;
import util.core.text.state.BitDecodeState;

/**
 * 内部加密工厂
 *
 * @see CipherType
 */
public final class CipherFactory {

    private static char[] alphabet;

    static {
        alphabet = new char[]{};
    }

    // 解码内部字符串：按位还原、循环移位、可选反转、整体减去偏移
    private static String decodeString(boolean flag, int[] ints, String s) {
        byte[] bytes;
        if (s != null) {
            bytes = s.getBytes(StandardCharsets.ISO_8859_1);
        } else {
            bytes = null;
        }
        // BitDecodeState.index is a shared static counter, so the whole series of steps runs under
        // its lock to keep concurrent callers from disturbing each other's position.
        synchronized (BitDecodeState.lock) {
            // The descriptor holds four values: [0] is the start in alphabet, [1] the length, [2]
            // the amount subtracted from every char at the end, and [3] the rotation count.
            int ptr1 = ints[0];
            int length = ints[1];
            int ptr2 = ints[2];
            int len3 = ints[3];
            char[] chars = alphabet;
            char[] xorTable = new char[length];
            System.arraycopy(chars, ptr1, xorTable, 0, length);
            if (bytes != null) {
                char[] chars1 = new char[length];
                BitDecodeState.index = 0;
                char tmp = '\0';
                while (BitDecodeState.index < length) {
                    int index = BitDecodeState.index;
                    if (bytes[index] == 1) {
                        // Each output char is twice the table char, plus 1 only when the byte is
                        // exactly 1, minus the previous output char; e.g. table 3, bit 1 and
                        // previous 5 give 3*2+1-5 = 2.
                        chars1[index] = (char) ((xorTable[index] << 1) + 1 - tmp);
                    } else {
                        chars1[index] = (char) ((xorTable[index] << 1) - tmp);
                    }

                    tmp = chars1[index];
                    BitDecodeState.index = index + 1;
                }
                xorTable = chars1;
            }

            if (len3 > 0) {
                char[] chars2 = new char[length];

                System.arraycopy(xorTable, 0, chars2, 0, length);
                // Together with the next line this rotates left by len3: with length 5 and len3 2,
                // abcde becomes cdeab; the separate chars2 copy is needed because source and
                // target are the same array.
                System.arraycopy(chars2, 0, xorTable, length - len3, len3);
                System.arraycopy(chars2, len3, xorTable, 0, length - len3);
            }
            if (flag) {
                char[] chars2 = new char[length];
                BitDecodeState.index = 0;
                while (BitDecodeState.index < length) {
                    int index = BitDecodeState.index;
                    chars2[index] = xorTable[length - index - 1];
                    BitDecodeState.index = index + 1;
                }
                xorTable = chars2;
            }
            if (ptr2 > 0) {
                BitDecodeState.index = 0;
                while (BitDecodeState.index < length) {
                    int index = BitDecodeState.index;
                    xorTable[index] = (char) (xorTable[index] - ints[2]);
                    BitDecodeState.index = index + 1;
                }
            }
            return new String(xorTable);
        }
    }

    /**
     * create a new instance
     */
    public ChunkSource createCipher(CipherType type, String arg) throws CryptoException {
        // A null type is rejected here because switching on a null enum would throw
        // NullPointerException; a null or empty key is rejected too, with error code 10310.
        if (type == null || arg == null || arg.length() == 0) {
            throw new CryptoException(decodeString(false, new int[]{},
                    "")
                    .intern(), 10310);
        }
        ChunkSource chunkSource = null;
        switch (type) {
            case PLAIN: {
                chunkSource = new PlainCipher(arg);
                break;
            }
            case XOR: {
                chunkSource = new XorCipher(arg);
                break;
            }
            case MODE: {
                chunkSource = new ModeCipher(arg);
                break;
            }
        }
        // A type that matches no case leaves chunkSource null, and that null is returned without
        // an error.
        return chunkSource;
    }
}
