package util.core.encoding.primitives;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Reads DER-encoded objects from bytes. */
public final class ByteStream {

    private static final PrimitiveType[] TYPES = {OctetStringValue.TYPE};

    private final byte[] data;
    private int pos;
    private final int limit;

    public ByteStream(byte[] data) {
        this(data, 0, data.length);
    }

    private ByteStream(byte[] data, int pos, int limit) {
        this.data = data;
        this.pos = pos;
        this.limit = limit;
    }

    public int available() {
        return limit - pos;
    }

    /** Reads the next object. */
    public EncodablePrimitive readValue() throws IOException {
        return readObject();
    }

    /** Reads the next object, or returns null at the end of the input. */
    public EncodablePrimitive readObject() throws IOException {
        if (pos >= limit) {
            return null;
        }
        int tag = data[pos++] & 0xff;
        int tagNo = tag & 0x1f;
        if (tagNo == 0x1f) {
            throw new IOException("high tag numbers not supported");
        }
        int length = readLength();
        byte[] contents = new byte[length];
        System.arraycopy(data, pos, contents, 0, length);
        pos += length;
        boolean constructed = (tag & 0x20) != 0;
        if ((tag & 0xc0) == 0x80) {
            return new TaggedValue(tagNo, constructed ? readAll(contents) : null, constructed ? null : contents);
        }
        if ((tag & 0xc0) != 0) {
            throw new IOException("unsupported tag class in tag " + tag);
        }
        if (tag == 0x30) {
            return new SequenceEncoder(readAll(contents));
        }
        if (tag == 2) {
            return new IntegerConverter(contents);
        }
        if (tag == 6) {
            return Header.fromContents(contents);
        }
        for (PrimitiveType type : TYPES) {
            if (!constructed && type.tag == tagNo) {
                return type.decode(new TaggedValue2(contents));
            }
        }
        throw new IOException("unknown tag " + tag + " encountered");
    }

    private int readLength() throws IOException {
        if (pos >= limit) {
            throw new IOException("EOF found when length expected");
        }
        int length = data[pos++] & 0xff;
        if (length > 127) {
            int size = length & 0x7f;
            if (size == 0 || size > 4) {
                throw new IOException("invalid length octets: " + size);
            }
            length = 0;
            for (int i = 0; i < size; i++) {
                if (pos >= limit) {
                    throw new IOException("EOF found reading length");
                }
                length = (length << 8) | (data[pos++] & 0xff);
            }
        }
        if (length < 0 || length > limit - pos) {
            throw new IOException("corrupted stream - out of bounds length found: " + length + " >= " + (limit - pos));
        }
        return length;
    }

    private static Encodable[] readAll(byte[] contents) throws IOException {
        ByteStream inner = new ByteStream(contents);
        List<Encodable> elements = new ArrayList<>();
        for (EncodablePrimitive element; (element = inner.readObject()) != null; ) {
            elements.add(element);
        }
        return elements.toArray(new Encodable[0]);
    }

    /** Returns the contents of one encoded object, without its tag and length. */
    static byte[] contentsOf(byte[] encoded) throws IOException {
        ByteStream stream = new ByteStream(encoded);
        stream.pos = 1;
        int length = stream.readLength();
        byte[] contents = new byte[length];
        System.arraycopy(encoded, stream.pos, contents, 0, length);
        return contents;
    }
}
