/*
 * Wraps a byte array as a value whose equality and hash follow its contents. It prints as a text
 * prefix followed by its bytes in hex from HexCodec.encodeHex. The prefix comes from buildText,
 * which fills a char array under CharDecodeState.lock using the shared CharDecodeState.index
 * counter. isFlagSet chooses which of two argument sets is passed.
 */
package util.codec2;

import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ExpandableListView;

import java.util.Arrays;

import util.codec.text.state.CharDecodeState;

public final class ByteBlock {
    public final byte[] bytes;

    /**
     * Keeps only the low 8 bits of i; for example 300 (0x12C) is stored as the single byte 44
     * (0x2C).
     */
    public ByteBlock(int i) {
        this.bytes = new byte[]{(byte) i};
    }

    /**
     * Copies the range, so later writes to the caller's array do not change this block.
     */
    public ByteBlock(byte[] bArr, int from, int length) {
        byte[] copy = new byte[length];
        System.arraycopy(bArr, from, copy, 0, length);
        this.bytes = copy;
    }

    /**
     * Tests bit 5 (value 32) of the first byte: a first byte of 0x20 gives true and 0x1F gives
     * false. A block built with length 0 has no first byte, so this throws
     * ArrayIndexOutOfBoundsException.
     */
    public boolean isFlagSet() {
        return ((this.bytes[0] & 32) == 0) == false;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Requires the exact class rather than instanceof; the class is final, so no subclass can
        // reach this check.
        if ((obj == null) == false && ByteBlock.class == obj.getClass()) {
            return Arrays.equals(this.bytes, ((ByteBlock) obj).bytes);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.bytes);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        int length;
        int offset;
        int code;
        // The prefix's decode arguments are hidden behind platform calls.
        if ((isFlagSet() == false)) {
            length = 50 - AndroidCharacter.getMirror('0');
            offset = 2 - TextUtils.getOffsetAfter("", 0);
            code = 2959 - TextUtils.indexOf("", "");
        } else {
            length = ExpandableListView.getPackedPositionType(0L) + 2;
            offset = KeyEvent.getDeadChar(0, 0);
            code = TextUtils.indexOf("", "");
        }
        sb.append(buildText(length, offset, (char) code).intern());
        sb.append(HexCodec.encodeHex(this.bytes, 0, this.bytes.length));
        return sb.toString();
    }

    // Decodes a string from the table by XOR with the position-scaled key and the given code.
    private static String buildText(int length, int offset, char code2) {
        int index;
        // Holding the lock stops another thread from resetting the shared index partway through
        // the loop.
        synchronized (CharDecodeState.lock) {
            int i;
            char[] cArr = new char[length];
            CharDecodeState.index = 0;
            i = 0;
            while (i < length) {
                index = CharDecodeState.index;
                // The long product index*key is XORed with the table entry at offset+index and
                // with code2, and the char cast keeps the low 16 bits.
                cArr[index] = (char) ((table[offset + index] ^ (index * key)) ^ ((int) code2));
                i = index + 1;
                CharDecodeState.index = i;
            }
            return new String(cArr);
        }
    }

    private static final char[] table = new char[0];
    private static final long key = -8858096986359252112L;
}
