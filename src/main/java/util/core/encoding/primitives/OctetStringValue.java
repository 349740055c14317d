/*
 * Holds an octet string's bytes and encodes them as a primitive under tag 20, and TYPE decodes raw
 * values back through wrap. Equality and hashing both follow byte content, which keeps hashCode
 * consistent with equals.
 */
package util.core.encoding.primitives;

import java.io.IOException;

import util.arrays.ByteArrays;
import util.core.encoding.support.HexEncoder;

/**
 * An octet string value.
 */
public abstract class OctetStringValue extends EncodablePrimitive implements ByteValue {

    /**
     * Decoder paired with tag 20, the same tag writeContents writes.
     */
    static final PrimitiveType TYPE = new PrimitiveType(OctetStringValue.class, 20) {

        @Override
        EncodablePrimitive decode(TaggedValue2 raw) {
            return wrap(raw.getValue());
        }
    };

    final byte[] contents;

    /**
     * {@code internalize} specifies whether the passed value array needs to be copied or can be
     * referenced directly.
     */
    OctetStringValue(byte[] contents, boolean internalize) {
        // When internalize is true the array goes through ByteArrays.cloneBytes; otherwise the
        // caller's array is kept as is and shares later changes.
        this.contents = internalize ? ByteArrays.cloneBytes(contents) : contents;
    }

    static OctetStringValue wrap(byte[] contents) {
        // Passes false, so the given array is referenced, not copied.
        return new PlainOctetString(contents, false);
    }

    @Override
    public final int hashCode() {
        return ByteArrays.hashBytes(contents);
    }

    @Override
    public String toString() {
        return toHexString();
    }

    @Override
    public final String toHexString() {
        return HexEncoder.toHex(contents);
    }

    @Override
    final void writeContents(PrimitiveWriter output, boolean writeTag) throws IOException {
        output.writeTagged(writeTag, 20, contents);
    }

    @Override
    final int encodedLength(boolean writeTag) {
        int length = PrimitiveWriter.lengthOf(writeTag, contents.length);
        return length;
    }

    @Override
    final boolean isConstructed() {
        return false;
    }

    @Override
    final boolean matchesValue(EncodablePrimitive other) {
        // Other primitive types never match, even with the same bytes.
        if (!(other instanceof OctetStringValue)) {
            return false;
        }
        OctetStringValue otherStr = (OctetStringValue) other;
        boolean match = ByteArrays.equalArrays(contents, otherStr.contents);
        return match;
    }
}
