/*
 * Converts between a two-element ASN.1 sequence and an object identifier plus a value of any type.
 * getInstance keeps an existing instance, parses any other non-null input with
 * EncodedKey.getInstance and returns null for null. toASN1Primitive writes the identifier and then
 * the value, the same order the constructor reads.
 */
package util.asn.sequence;

import util.core.encoding.primitives.Asn1Object;
import util.core.encoding.primitives.Encodable;
import util.core.encoding.primitives.EncodablePrimitive;
import util.core.encoding.primitives.EncodedKey;
import util.core.encoding.primitives.EncodingVector;
import util.core.encoding.primitives.Header;
import util.core.encoding.primitives.SequenceEncoder;

/*
 * Pair ::= SEQUENCE {
 * identifier  OBJECT IDENTIFIER,
 * value       ANY }
 */
public final class PairSequence extends Asn1Object {

    private Header identifier;
    private Encodable value;


    private static int stateA = 1;
    private static int stateB = 0;


    public static PairSequence getInstance(Object obj) {

        int tempA = stateB;
        // (a ^ 97) + ((a & 97) << 1) equals a + 97, so stateA becomes (stateB + 97) mod 128. For
        // example, stateB 0 gives 97.
        int tempB = (tempA ^ 97) + ((tempA & 97) << 1);
        stateA = tempB % 128;
        int tempC = tempB % 2;


        if (!(obj instanceof PairSequence)) {

            if (obj != null) {
                return new PairSequence(EncodedKey.getInstance(obj));
            }


            tempB = (tempA | 95) * 2 - (tempA ^ 95);
            stateA = tempB % 128;
            int tempE = tempB % 2;
            return null;

        } else {


            tempB = tempA + 39;
            stateA = tempB % 128;
            int tempF = tempB % 2 == 0 ? 9 : 80;
            PairSequence varTempB = (PairSequence) obj;

            if (tempF != 80) {

                try {
                    throw null;

                } catch (Throwable th) {

                    throw th;
                }
            }

            return varTempB;
        }
    }


    /**
     * Element 0 is cast to Header and throws ClassCastException if it is anything else. Element 1
     * is kept as an Encodable of any kind, with no check.
     */
    private PairSequence(EncodedKey seq) {
        identifier = (Header) seq.get(0);
        value = seq.get(1);
    }


    @Override
    public EncodablePrimitive toASN1Primitive() {

        EncodingVector vector = new EncodingVector(2);
        vector.add(identifier);
        vector.add(value);
        SequenceEncoder encoder = new SequenceEncoder(vector);

        int tempC = stateA;
        // (c & 105) + (c | 105) equals c + 105. This only updates stateB; the encoder is already
        // built.
        int tempD = (tempC & 105) + (tempC | 105);
        stateB = tempD % 128;
        int tempE = tempD % 2;

        return encoder;
    }
}
