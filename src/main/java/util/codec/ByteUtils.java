package util.codec;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Byte-array helpers: join, wipe, check and convert. */
public final class ByteUtils {

    private ByteUtils() {
    }

    /** Joins the arrays in order (a TLV element is tag, length, value); a null array adds nothing. */
    public static byte[] mix(byte[]... parts) {
        int size = 0;
        for (byte[] part : parts) {
            size += part == null ? 0 : part.length;
        }
        byte[] out = new byte[size];
        int pos = 0;
        for (byte[] part : parts) {
            if (part != null) {
                System.arraycopy(part, 0, out, pos, part.length);
                pos += part.length;
            }
        }
        return out;
    }

    /** Folds a result code into a status byte. */
    public static byte mix(byte status, int code) {
        return (byte) (status | code);
    }

    /** Joins the arrays in order; a null array adds nothing. */
    public static byte[] combine(byte[]... parts) {
        return mix(parts);
    }

    /** The BER length octets of {@code length}: the shortest form when {@code minimal}, else the four-byte form. */
    public static byte[] encodeLength(int length, boolean minimal) {
        if (minimal && length < 0x80) {
            return new byte[] {(byte) length};
        }
        int size = minimal ? (length > 0xffffff ? 4 : length > 0xffff ? 3 : length > 0xff ? 2 : 1) : 4;
        byte[] out = new byte[size + 1];
        out[0] = (byte) (0x80 | size);
        for (int i = 0; i < size; i++) {
            out[size - i] = (byte) (length >>> (8 * i));
        }
        return out;
    }

    public static byte[] encodeByte(byte value, boolean single) {
        return single ? new byte[] {value} : new byte[] {0, value};
    }

    /** Big-endian value of up to four bytes. */
    public static int toInt(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            value = (value << 8) | (b & 0xff);
        }
        return value;
    }

    public static byte[] toBytes(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }

    public static byte[] copy(byte[] bytes) {
        return bytes == null ? null : bytes.clone();
    }

    public static String[] copy(String[] values) {
        return values == null ? null : values.clone();
    }

    public static boolean isEmpty(byte[] bytes) {
        return bytes == null || bytes.length == 0;
    }

    /** Overwrites each array with zeros; null arrays are skipped. */
    public static void wipe(byte[]... arrays) {
        for (byte[] array : arrays) {
            if (array != null) {
                Arrays.fill(array, (byte) 0);
            }
        }
    }

    public static void clear(byte[] bytes) {
        wipe(bytes);
    }

    public static void checkNotNull(byte[] bytes) {
        if (bytes == null) {
            throw new NullPointerException("byte array is null");
        }
    }

    /** Throws when the array is null or empty. */
    public static void check(byte[] bytes) {
        if (isEmpty(bytes)) {
            throw new IllegalArgumentException("byte array is empty");
        }
    }
}
