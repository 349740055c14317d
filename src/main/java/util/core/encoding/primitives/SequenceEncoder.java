package util.core.encoding.primitives;

/** A SEQUENCE built from a vector of elements, written in DER. */
public class SequenceEncoder extends EncodedKey {

    public SequenceEncoder(EncodingVector vector) {
        super(vector.elements.toArray(new Encodable[0]));
    }

    SequenceEncoder(Encodable[] elements) {
        super(elements);
    }
}
