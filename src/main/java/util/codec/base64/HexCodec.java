package util.codec.base64;

import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import util.core.text.cipher.CipherState;

public final class HexCodec {
    private static char[] table = {};
    private static char mask = '\u0004';

    private static int counter = 1;
    private static int index;

    // Digraph substitution over table, followed by an XOR on every char.
    private static String mixChars(byte b, String str, int len) {
        char[] carr = (char[]) (str != null ? str.toCharArray() : null);
        synchronized (CipherState.lock) {
            char[] arr = table;
            char c = mask;
            char[] result = new char[len];
            int halfLen = len;
            if ((len % 2 != 0)) {
                int last = len - 1;
                result[last] = (char) (carr[last] - b);
                halfLen = last;
            }
            if (halfLen > 1) {
                CipherState.index = 0;
                while (true) {
                    int idx = CipherState.index;
                    if (idx >= halfLen) {
                        break;
                    }
                    CipherState.first = carr[idx];
                    CipherState.second = carr[CipherState.index + 1];
                    if (CipherState.first == CipherState.second) {
                        result[CipherState.index] = (char) (CipherState.first - b);
                        result[CipherState.index + 1] = (char) (CipherState.second - b);
                    } else {
                        CipherState.firstRow = CipherState.first / c;
                        CipherState.firstColumn = CipherState.first % c;
                        CipherState.secondRow = CipherState.second / c;
                        CipherState.secondColumn = CipherState.second % c;
                        if (CipherState.firstColumn == CipherState.secondColumn) {
                            CipherState.firstRow = (CipherState.firstRow + c - 1) % c;
                            CipherState.secondRow = (CipherState.secondRow + c - 1) % c;
                            int p = CipherState.firstRow * c + CipherState.firstColumn;
                            int q = CipherState.secondRow * c + CipherState.secondColumn;
                            result[CipherState.index] = arr[p];
                            result[CipherState.index + 1] = arr[q];
                        } else if (CipherState.firstRow == CipherState.secondRow) {
                            CipherState.firstColumn = (CipherState.firstColumn + c - 1) % c;
                            CipherState.secondColumn = (CipherState.secondColumn + c - 1) % c;
                            int p = CipherState.firstRow * c + CipherState.firstColumn;
                            int q = CipherState.secondRow * c + CipherState.secondColumn;
                            result[CipherState.index] = arr[p];
                            result[CipherState.index + 1] = arr[q];
                        } else {
                            int p = CipherState.firstRow * c + CipherState.secondColumn;
                            int q = CipherState.secondRow * c + CipherState.firstColumn;
                            result[CipherState.index] = arr[p];
                            result[CipherState.index + 1] = arr[q];
                        }
                    }
                    CipherState.index += 2;
                }
            }
            int j = 0;
            while (j < len) {
                result[j] = (char) (result[j] ^ 13722);
                j++;
            }
            return new String(result);
        }
    }

    public static byte[] fromHex(String hex) {
        int k = 0;
        // A single digit gets a prefix before parsing.
        if (hex.length() == 1) {
            int i = index + 15;
            counter = i % 128;
            byte temp = (byte) (38 - MotionEvent.axisFromString(""));
            long packed = ExpandableListView.getPackedPositionForGroup(0);
            hex = mixChars(temp, "", 1 - (packed < 0L ? -1 : (packed == 0L ? 0 : 1))).intern().concat(hex);
        }
        int l = (hex.length() + 1) / 2;
        byte[] result = new byte[l];
        while (k < l) {
            result[k] = (byte) Integer.parseInt(hex.substring(k * 2, (k * 2) + 2), 16);
            k++;
            int i2 = index + 43;
            counter = i2 % 128;
        }
        return result;
    }

    private static char toHexDigit(int nibble) {
        int i = index;
        int i2 = i + 11;
        counter = i2 % 128;
        int digit = nibble & 15;
        if (digit >= 10) {
            return (char) ((digit - 10) + 97);
        }
        int i4 = i + 97;
        counter = i4 % 128;
        return (char) (digit + 48);
    }

    public static String toHex(byte[] data) {
        StringBuffer result = new StringBuffer(data.length * 2);
        for (int i = 0; i < data.length; i++) {
            int i2 = counter + 113;
            index = i2 % 128;
            result.append(toHexDigit(data[i] >> 4));
            result.append(toHexDigit(data[i] & 15));
        }
        String upperCase = result.toString().toUpperCase();
        int i3 = index + 43;
        counter = i3 % 128;
        if (i3 % 2 == 0) {
            throw null;
        }
        return upperCase;
    }

    public static byte[] xorBytes(byte[] priv, byte[] salt) {
        int i2 = index + 5;
        counter = i2 % 128;
        if (i2 % 2 != 0) {
            if (priv == null) {
                return null;
            }
            if (salt == null) {
                throw new IllegalArgumentException(mixChars((byte) ((byte) KeyEvent.getModifierMetaStateMask() + 24),
                        "",
                        17 - (ViewConfiguration.getJumpTapTimeout() >> 16)).intern());
            }
            byte[] result = new byte[priv.length];
            int length = priv.length;
            int k = 0;
            for (int i = 0; i < length; i++) {
                int i3 = counter + 19;
                index = i3 % 128;
                result[k] = (byte) (priv[i] ^ salt[k % salt.length]);
                k++;
            }
            return result;
        }
        throw null;
    }
}
