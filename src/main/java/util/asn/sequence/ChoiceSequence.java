/*
 * Converts between a two-element ASN.1 sequence and a pair of fields: a GeneralChoice first, then
 * a ChoiceValue. getInstance hands non-ChoiceSequence input to EncodedKey.getInstance and the
 * private constructor reads elements 0 and 1 from the result. toASN1Primitive writes the same two
 * fields back in the same order. Every method rewrites the static stateA and stateB fields with
 * arithmetic on each other modulo 128, and all instances share these fields.
 */
package util.asn.sequence;

import util.core.encoding.primitives.Asn1Object;
import util.lib.asn1.core.ChoiceValue;
import util.core.encoding.primitives.EncodablePrimitive;
import util.core.encoding.primitives.EncodedKey;
import util.core.encoding.primitives.EncodingVector;
import util.core.encoding.primitives.SequenceEncoder;

public final class ChoiceSequence extends Asn1Object {


    /**
     * An existing ChoiceSequence is cast and kept. Any other non-null object must be something
     * EncodedKey.getInstance accepts as a sequence.
     */
    public static ChoiceSequence getInstance(Object obj) {

        int tempA = stateB;
        // (a & 83) + (a | 83) equals a + 83, so stateA becomes (stateB + 83) mod 128. For example,
        // stateB 1 gives 84.
        int tempB = (tempA & 83) + (tempA | 83);
        stateA = tempB % 128;
        int tempC = tempB % 2;


        ChoiceSequence varCS;

        if (obj instanceof ChoiceSequence) {


            // (a | 57) * 2 - (a ^ 57) equals a + 57.
            int tempD = (tempA | 57) * 2 - (tempA ^ 57);
            stateA = tempD % 128;
            varCS = (ChoiceSequence) obj;


            if (tempD % 2 == 0) {
                int tempE = stateA + 21;
                stateB = tempE % 128;
                int tempF = tempE % 2;
                return varCS;
            }

            try {
                throw null;

            } catch (Throwable ee) {
                throw ee;
            }


        } else if (obj != null) {

            return new ChoiceSequence(EncodedKey.getInstance(obj));
        }


        tempA = stateA;
        // (a ^ 87) + ((a & 87) << 1) equals a + 87, so stateB becomes (stateA + 87) mod 128.
        tempB = (tempA ^ 87) + ((tempA & 87) << 1);
        stateB = tempB % 128;

        if (tempB % 2 != 0) {
            return null;
        }

        try {
            throw null;

        } catch (Throwable ef) {
            throw ef;
        }
    }


    private GeneralChoice choice;
    private ChoiceValue value;


    private static int stateA = 0;
    private static int stateB = 1;


    /**
     * Element 0 goes through GeneralChoice.getInstance, so it may be a GeneralChoice, a plain
     * sequence or a [0]-tagged object. Element 1 is cast directly and must already be a
     * ChoiceValue, or a ClassCastException is thrown. Elements past index 1 are not read.
     */
    private ChoiceSequence(EncodedKey seq) {
        choice = GeneralChoice.getInstance(seq.get(0));
        value = (ChoiceValue) seq.get(1);
    }


    @Override
    public EncodablePrimitive toASN1Primitive() {


        // The choice-then-value order matches the order the constructor reads in, so an encoded
        // instance parses back into the same two fields.
        EncodingVector vector = new EncodingVector(2);
        vector.add(choice);
        vector.add(value);
        SequenceEncoder encoder = new SequenceEncoder(vector);

        int tempB = stateA;
        int tempC = (tempB | 73) * 2 - (tempB ^ 73);
        stateB = tempC % 128;
        int tempD = tempC % 2;
        int tempE = 82;

        if (tempD == 0) {
            tempE = 94;
        }


        if (tempE != 82) {

            try {
                throw null;

            } catch (Throwable er) {
                throw er;
            }
        }


        return encoder;
    }


    public GeneralChoice getChoice() {

        int tempA = stateB;
        // (a & 13) + (a | 13) equals a + 13.
        int tempB = (tempA & 13) + (tempA | 13);
        stateA = tempB % 128;
        int tempC = 7;

        if (tempB % 2 == 0) {
            tempC = 63;
        }


        if (tempC == 7) {
            try {
                throw null;

            } catch (Throwable es) {
                throw es;
            }
        }


        return choice;
    }


    public ChoiceValue getValue() {

        int tempA = stateB;
        // stateA becomes (stateB + 105) mod 128; the later (a | 109) * 2 - (a ^ 109) likewise
        // equals a + 109.
        int tempB = tempA + 105;
        stateA = tempB % 128;
        int tempC = 0;

        if (tempB % 2 == 0) {
            tempC = 1;
        }

        ChoiceValue varValue;

        if (tempC == 0) {

            try {
                throw null;

            } catch (Throwable et) {
                throw et;
            }


        } else {


            varValue = value;
            tempB = (tempA | 109) * 2 - (tempA ^ 109);
            stateA = tempB % 128;
            int tempD = 15;

            if (tempB % 2 == 0) {
                tempD = 32;
            }


            if (tempD != 32) {
                try {
                    throw null;

                } catch (Throwable eu) {
                    throw eu;
                }
            }


        }

        return varValue;
    }
}
