package util.asn.sequence;

import util.core.encoding.primitives.Asn1Object;
import util.core.encoding.primitives.EncodablePrimitive;
import util.core.encoding.primitives.EncodedKey;
import util.lib.asn1.core.TaggedObject;

/** The tagged alternative of a {@link GeneralChoice}: a sequence carried under a context tag. */
public final class AltValue extends Asn1Object {

    private final EncodedKey sequence;

    private AltValue(EncodedKey sequence) {
        this.sequence = sequence;
    }

    public static AltValue getInstance(TaggedObject tagged, boolean explicit) {
        return new AltValue(EncodedKey.getInstance(tagged, explicit));
    }

    @Override
    public EncodablePrimitive toASN1Primitive() {
        return sequence;
    }
}
