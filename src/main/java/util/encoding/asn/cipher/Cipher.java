package util.encoding.asn.cipher;

import util.core.encoding.primitives.Asn1Object;
import util.core.encoding.primitives.Encodable;
import util.core.encoding.primitives.EncodablePrimitive;

/** The algorithm element of an algorithm identifier, kept as read. */
public final class Cipher extends Asn1Object {

    private final EncodablePrimitive value;

    private Cipher(EncodablePrimitive value) {
        this.value = value;
    }

    public static Cipher getInstance(Object obj) {
        if (obj == null || obj instanceof Cipher) {
            return (Cipher) obj;
        }
        if (obj instanceof Encodable) {
            return new Cipher(((Encodable) obj).normalize());
        }
        throw new IllegalArgumentException("unknown object in getInstance: " + obj.getClass().getName());
    }

    @Override
    public EncodablePrimitive toASN1Primitive() {
        return value;
    }
}
