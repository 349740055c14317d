package util.encoding.asn.core;

import util.core.encoding.primitives.Asn1Object;
import util.core.encoding.primitives.EncodablePrimitive;
import util.core.encoding.primitives.TaggedValue;
import util.crypto.core.keys.KeyParameters;

/** The parameters of an algorithm identifier, carried under a context tag. */
public final class Parameters extends Asn1Object implements KeyParameters {

    private final EncodablePrimitive value;

    public Parameters(EncodablePrimitive value) {
        this.value = value;
    }

    public static Parameters getInstance(TaggedValue tagged, boolean explicit) {
        return new Parameters(explicit ? tagged.getObject().normalize() : tagged);
    }

    @Override
    public EncodablePrimitive toASN1Primitive() {
        return value;
    }
}
