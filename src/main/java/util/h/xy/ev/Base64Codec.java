package util.h.xy.ev;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** Base64 (RFC 4648) text to and from bytes; line breaks and spaces in the input are skipped. */
final class Base64Codec implements StreamCodec {

    @Override
    public int sizeFor(int srcLen) {
        return (srcLen + 2) / 3 * 4;
    }

    @Override
    public int encode(byte[] in, int start, int length, OutputStream out) throws IOException {
        byte[] text = Base64.getEncoder().encode(java.util.Arrays.copyOfRange(in, start, start + length));
        out.write(text);
        return text.length;
    }

    @Override
    public int decode(byte[] in, int start, int length, OutputStream out) throws IOException {
        return decodeString(new String(in, start, length, StandardCharsets.US_ASCII), out);
    }

    @Override
    public int decodeString(String in, OutputStream out) throws IOException {
        byte[] data;
        try {
            data = Base64.getMimeDecoder().decode(in.trim());
        } catch (IllegalArgumentException e) {
            throw new IOException("invalid characters encountered in base64 data: " + e.getMessage(), e);
        }
        out.write(data);
        return data.length;
    }
}
