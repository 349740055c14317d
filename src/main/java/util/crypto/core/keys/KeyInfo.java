package util.crypto.core.keys;

import util.asn.sequence.AlgorithmIdentifier;
import util.core.encoding.primitives.Asn1Object;
import util.core.encoding.primitives.EncodablePrimitive;
import util.core.encoding.primitives.EncodedKey;

/** A key with its algorithm: SEQUENCE { AlgorithmIdentifier, key }. */
public final class KeyInfo extends Asn1Object {

    private final EncodedKey sequence;

    private KeyInfo(EncodedKey sequence) {
        this.sequence = sequence;
    }

    public static KeyInfo fromObject(Object obj) {
        if (obj == null || obj instanceof KeyInfo) {
            return (KeyInfo) obj;
        }
        return new KeyInfo(EncodedKey.getInstance(obj));
    }

    public AlgorithmIdentifier getAlgorithm() {
        return AlgorithmIdentifier.getInstance(sequence.get(0));
    }

    @Override
    public EncodablePrimitive toASN1Primitive() {
        return sequence;
    }
}
