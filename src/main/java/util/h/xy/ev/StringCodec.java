package util.h.xy.ev;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** Hex text to and from bytes (lower case out; either case in). */
final class StringCodec implements StreamCodec {

    private static final byte[] DIGITS = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);

    @Override
    public int sizeFor(int srcLen) {
        return srcLen * 2;
    }

    @Override
    public int encode(byte[] in, int start, int length, OutputStream out) throws IOException {
        for (int i = start; i < start + length; i++) {
            out.write(DIGITS[(in[i] >> 4) & 0xf]);
            out.write(DIGITS[in[i] & 0xf]);
        }
        return length * 2;
    }

    @Override
    public int decode(byte[] in, int start, int length, OutputStream out) throws IOException {
        return decodeString(new String(in, start, length, StandardCharsets.US_ASCII), out);
    }

    @Override
    public int decodeString(String in, OutputStream out) throws IOException {
        byte[] data = decodeRange(in, 0, in.length());
        out.write(data);
        return data.length;
    }

    /** Strict hex decoding of {@code length} characters from {@code start}. */
    byte[] decodeRange(String text, int start, int length) throws IOException {
        if (length % 2 != 0) {
            throw new IOException("a hex string must have an even number of characters");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream(length / 2);
        for (int i = start; i < start + length; i += 2) {
            int high = Character.digit(text.charAt(i), 16);
            int low = Character.digit(text.charAt(i + 1), 16);
            if (high < 0 || low < 0) {
                throw new IOException("invalid characters encountered in hex string");
            }
            out.write((high << 4) | low);
        }
        return out.toByteArray();
    }
}
