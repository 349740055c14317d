package util.core.encoding.primitives;

import java.io.IOException;

/** An empty attribute set: [0] IMPLICIT SET OF Attribute with no members. */
public final class CipherHelper extends EncodablePrimitive {

    @Override
    public int hashCode() {
        return 0;
    }

    @Override
    void writeContents(PrimitiveWriter output, boolean writeTag) throws IOException {
        output.writeTagged(writeTag, 0xA0, new byte[0]);
    }

    @Override
    int encodedLength(boolean writeTag) {
        return PrimitiveWriter.lengthOf(writeTag, 0);
    }

    @Override
    boolean isConstructed() {
        return true;
    }

    @Override
    boolean matchesValue(EncodablePrimitive other) {
        return other instanceof CipherHelper;
    }
}
