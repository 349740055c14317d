package util.core.encoding.primitives;

import java.io.IOException;
import java.io.OutputStream;

/** Writes primitives in definite-length form. */
final class PrimitiveWriter {

    private final OutputStream out;

    private PrimitiveWriter(OutputStream out) {
        this.out = out;
    }

    static PrimitiveWriter create(OutputStream out) {
        return new PrimitiveWriter(out);
    }

    static PrimitiveWriter create(OutputStream out, String encoding) {
        return new PrimitiveWriter(out);
    }

    /** Length of a tag (when written), its length octets and {@code contentLength} contents. */
    static int lengthOf(boolean writeTag, int contentLength) {
        int length = 1;
        if (contentLength > 127) {
            for (int size = contentLength; size != 0; size >>>= 8) {
                length++;
            }
        }
        return (writeTag ? 1 : 0) + length + contentLength;
    }

    void writeElement(EncodablePrimitive primitive, boolean writeTag) throws IOException {
        primitive.writeContents(this, writeTag);
    }

    void writeTagged(boolean writeTag, int tag, byte[] contents) throws IOException {
        if (writeTag) {
            out.write(tag);
        }
        writeLength(contents.length);
        out.write(contents);
    }

    void writeTag(int tag) throws IOException {
        out.write(tag);
    }

    void writeLength(int length) throws IOException {
        if (length < 128) {
            out.write(length);
            return;
        }
        int size = 0;
        for (int rest = length; rest != 0; rest >>>= 8) {
            size++;
        }
        out.write(0x80 | size);
        for (int shift = (size - 1) * 8; shift >= 0; shift -= 8) {
            out.write(length >> shift);
        }
    }

    void write(byte[] bytes) throws IOException {
        out.write(bytes);
    }
}
