package util.core.encoding.primitives;

/** An octet string in its plain (definite-length) form. */
public final class PlainOctetString extends OctetStringValue {

    public PlainOctetString(byte[] contents) {
        this(contents, true);
    }

    PlainOctetString(byte[] contents, boolean internalize) {
        super(contents, internalize);
    }

    public byte[] getOctets() {
        return contents;
    }
}
