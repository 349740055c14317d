package util.asn.sequence;

import util.core.encoding.primitives.Asn1Object;
import util.core.encoding.primitives.EncodablePrimitive;
import util.core.encoding.primitives.EncodedKey;

/** A structure held as the sequence of its elements. */
public final class PrimaryValue extends Asn1Object {

    private final EncodedKey sequence;

    private PrimaryValue(EncodedKey sequence) {
        this.sequence = sequence;
    }

    public static PrimaryValue getInstance(Object obj) {
        if (obj == null || obj instanceof PrimaryValue) {
            return (PrimaryValue) obj;
        }
        return new PrimaryValue(EncodedKey.getInstance(obj));
    }

    @Override
    public EncodablePrimitive toASN1Primitive() {
        return sequence;
    }
}
