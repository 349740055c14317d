package util.crypto.core.keys;

import util.core.encoding.primitives.Asn1Object;
import util.core.encoding.primitives.EncodablePrimitive;
import util.core.encoding.primitives.EncodedKey;

/** A distinguished name, held as its encoded sequence. */
public class KeyName extends Asn1Object {

    private final EncodedKey sequence;

    public KeyName(EncodedKey sequence) {
        this.sequence = sequence;
    }

    @Override
    public EncodablePrimitive toASN1Primitive() {
        return sequence;
    }

    @Override
    public String toString() {
        return sequence.toString();
    }
}
