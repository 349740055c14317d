/*
 * Converts byte arrays to hex text. encodeHex writes two digit chars per byte, and formatHex adds
 * a count label and separators before every fourth byte. The static block must run initTables
 * first, because buildText subtracts initMark from every char it produces. It then builds
 * hexDigits and fills decodeTable. buildText keeps its loop state in CharWorkState's shared fields
 * under that class's lock.
 */
package util.codec2;

import android.graphics.Color;
import android.os.Process;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import util.codec.text.state.CharWorkState;

public final class HexCodec {

    private static final char[] hexDigits;

    /**
     * Maps an ASCII code to a digit value; for example '7' maps to 7 and 'b' to 11, and entries
     * the loop never sets stay 0.
     */
    static final byte[] decodeTable = new byte[128];

    static {
        // Must come before any buildText call so initMark is already set.
        initTables();
        int count = 16 - (ViewConfiguration.getTouchSlop() >> 8);
        hexDigits = buildText(count, 252 - Color.blue(0), (KeyEvent.getMaxKeyCode() >> 16) + 1,
                "", true).intern().toCharArray();
        int i = 0;
        while (i < 10) {
            // '0' is 48, 'A' 65 and 'a' 97, so i=3 stores 3 at index 51 and 13 at 68 ('D') and 100
            // ('d').
            decodeTable[i + 48] = (byte) i;
            decodeTable[i + 65] = (byte) (i + 10);
            decodeTable[i + 97] = (byte) (i + 10);
            i++;
        }
    }

    protected static String formatHex(byte[] bArr, int offset, int length) {
        StringBuilder sb = new StringBuilder();
        sb.append(buildText(1 - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                (ViewConfiguration.getDoubleTapTimeout() >> 16) + 285, -Process.getGidForName(""), "",
                true).intern());
        // The byte count appears between the two built text pieces.
        sb.append(length);
        sb.append(buildText((ViewConfiguration.getTouchSlop() >> 8) + 3,
                255 - (ViewConfiguration.getDoubleTapTimeout() >> 16), 1 - ExpandableListView.getPackedPositionType(0L),
                "", true).intern());
        int i = 0;
        int i2 = offset;
        // i counts bytes written, for the grouping test, while i2 walks the array from offset.
        while (i2 < offset + length) {
            byte b = bArr[i2];
            // Every fourth byte starts a new group.
            if ((i % 4 == 0) == false) {
                sb.append(' ');
            } else {
                sb.append(buildText((ViewConfiguration.getEdgeSlop() >> 16) + 2, 226 - KeyEvent.normalizeMetaState(0),
                        1 - TextUtils.lastIndexOf("", '0'), "", false).intern());
            }
            // Writes the high nibble then the low nibble, so 0xA7 picks digits 10 then 7. Masking
            // with 240 before >>> drops the sign bits a negative byte gains when it is widened to
            // int.
            sb.append(hexDigits[(b & 240) >>> 4]);
            sb.append(hexDigits[b & 15]);
            i2++;
            i++;
        }
        return sb.toString();
    }

    static void initTables() {
        int V = 194;
        initMark = V;
    }

    /**
     * Stays 0 until initTables sets it.
     */
    private static int initMark;

    // Shifts each char, rotates the result left by mask2 and optionally reverses it.
    private static String buildText(int length, int mask, int mask2, String suffix, boolean wrap) {
        char[] sourceChars = suffix == null ? null : suffix.toCharArray();
        synchronized (CharWorkState.lock) {
            char[] workChars = new char[length];
            CharWorkState.index = 0;
            while (CharWorkState.index < length) {
                CharWorkState.current = sourceChars[CharWorkState.index];
                // Each char is the source char plus mask minus initMark; with mask 200 and
                // initMark 194, 'a' (97) becomes 103 ('g').
                workChars[CharWorkState.index] = (char) ((CharWorkState.current + mask) - initMark);
                CharWorkState.index++;
            }
            // Rotates left by mask2: with length 5 and mask2 2, abcde becomes cdeab. mask2 must
            // not exceed length.
            if (mask2 > 0) {
                CharWorkState.shift = mask2;
                char[] temp = new char[length];
                System.arraycopy(workChars, 0, temp, 0, length);
                System.arraycopy(temp, 0, workChars, length - CharWorkState.shift, CharWorkState.shift);
                System.arraycopy(temp, CharWorkState.shift, workChars, 0, length - CharWorkState.shift);
            }
            // Reverses the order, so abc becomes cba.
            if (wrap) {
                char[] rev = new char[length];
                CharWorkState.index = 0;
                while (CharWorkState.index < length) {
                    rev[CharWorkState.index] = workChars[(length - CharWorkState.index) - 1];
                    CharWorkState.index++;
                }
                workChars = rev;
            }
            return new String(workChars);
        }
    }

    /**
     * Encodes the whole array; a null array throws at p.length.
     */
    public static String toHex(byte[] p) {
        return encodeHex(p, 0, p.length);
    }

    protected static String toHexText(byte[] p) {
        return formatHex(p, 0, p.length);
    }

    protected static String encodeHex(byte[] p, int offset, int length) {
        int idx = 0;
        // Holds exactly two chars per byte; offset+length must stay within p.
        char[] buffer = new char[length * 2];
        for (int i = offset; i < offset + length; i++) {
            byte b = p[i];
            buffer[idx++] = hexDigits[(b & 240) >>> 4];
            buffer[idx++] = hexDigits[b & 15];
        }
        return new String(buffer);
    }


}
