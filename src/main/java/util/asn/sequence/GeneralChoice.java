/*
 * Represents an ASN.1 CHOICE that holds either a PrimaryValue, encoded untagged, or an AltValue,
 * encoded under implicit context tag [0]. Each constructor sets one field and nulls the other.
 * getInstance picks the field by input type: a sequence becomes the primary alternative and a
 * tagged object numbered 0 becomes the alternate. Any other non-null, non-GeneralChoice input is
 * rejected with IllegalArgumentException. toASN1Primitive reverses that mapping. Each method
 * rewrites the static stateCounter and stepSize fields, and decodeString reads the static key
 * tables while holding DecodeContext.lock.
 */
package util.asn.sequence;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import util.core.encoding.primitives.Asn1Object;
import util.lib.asn1.core.Choosable;
import util.lib.asn1.core.ContextTagged;
import util.core.encoding.primitives.EncodablePrimitive;
import util.core.encoding.primitives.EncodedKey;
import util.lib.asn1.core.TaggedObject;
import util.lib.text.decode.DecodeContext;

public final class GeneralChoice extends Asn1Object implements Choosable {


    private static int stateCounter;
    private static int stepSize;


    static {

        stateCounter = 0;
        stepSize = 1;
    }


    private PrimaryValue primary;
    private AltValue alternate;


    public static GeneralChoice getInstance(Object obj) {


        int tempA = stateCounter;
        // stepSize becomes (stateCounter + 21) mod 128.
        int tempB = tempA + 21;
        stepSize = tempB % 128;


        if (tempB % 2 == 0) {

            try {
                throw null;

            } catch (Throwable ep) {
                throw ep;
            }
        }


        // Null and existing GeneralChoice inputs skip this block and reach the cast below.
        if (obj != null && !(obj instanceof GeneralChoice)) {


            if (obj instanceof EncodedKey) {
                return new GeneralChoice(PrimaryValue.getInstance(obj));
            }


            // A tagged object with any tag number other than 0 matches nothing here and falls
            // through to the exception.
            if (obj instanceof TaggedObject) {

                TaggedObject tagged = (TaggedObject) obj;

                if (tagged.tagNo() == 0) {
                    // Passing false reads the [0] tag as implicit, which matches the
                    // ContextTagged(false, 0, ...) written by toASN1Primitive.
                    return new GeneralChoice(AltValue.getInstance(tagged, false));
                }
            }

            // The message prefix comes from decodeString, and the name of the rejected class is
            // appended to it.
            throw new IllegalArgumentException(decodeString((short) TextUtils.getTrimmedLength(""),
                    View.MeasureSpec.getMode(0) - 102, (byte) KeyEvent.normalizeMetaState(0),
                    (android.os.Process.getThreadPriority(0) + 20 >> 6) - 1544394492,
                    (byte) KeyEvent.getModifierMetaStateMask() - 1254429998).intern() + obj.getClass().getName());
        }


        GeneralChoice varGC = (GeneralChoice) obj;
        tempA += 11;
        stepSize = tempA % 128;

        if (tempA % 2 == 0) {

            try {
                int tempC = 71 / 0;
                return varGC;

            } catch (Throwable er) {
                throw er;
            }
        }

        return varGC;
    }


    public GeneralChoice(PrimaryValue primaryValue) {
        primary = primaryValue;
        alternate = null;
    }


    public GeneralChoice(AltValue altValue) {
        primary = null;
        alternate = altValue;
    }


    @Override
    public EncodablePrimitive toASN1Primitive() {


        int tempA = stateCounter;
        tempA += 47;
        stepSize = tempA % 128;
        int tempB = tempA % 2;
        PrimaryValue varE = primary;


        // When the primary alternative is set it takes precedence and is encoded untagged.
        if (varE != null) {
            return varE.toASN1Primitive();
        }


        // The first argument false makes the tag implicit, so getInstance can read it back through
        // AltValue.getInstance(tagged, false).
        ContextTagged tagged = new ContextTagged(false, 0, alternate);
        tempA = stateCounter + 1;
        stepSize = tempA % 128;


        if (tempA % 2 == 0) {

            try {
                int tempC = 73 / 0;
                return tagged;

            } catch (Throwable er) {
                throw er;
            }
        }

        return tagged;
    }

    private static short[] encodedShorts;
    private static byte[] encodedBytes = {};
    private static int keyA = 1254430072;
    private static int keyB = 1544394492;
    private static int keyOffset = 101;


    public PrimaryValue getPrimary() {


        int tempA = stepSize;
        // (a | 69) * 2 - (a ^ 69) equals a + 69, so stateCounter becomes (stepSize + 69) mod 128.
        int tempB = (tempA | 69) * 2 - (tempA ^ 69);
        stateCounter = tempB % 128;
        int tempC = tempB % 2;
        PrimaryValue varEE = primary;
        tempB = stateCounter;
        tempA = tempB + 45;
        stepSize = tempA % 128;
        int tempD = tempA % 2;
        int tempE = 83;

        if (tempD == 0) {
            tempE = 49;
        }


        if (tempE != 83) {

            try {
                throw null;

            } catch (Throwable ep) {
                throw ep;
            }
        }


        return varEE;
    }


    public AltValue getAlternate() {


        int tempA = stateCounter;
        int tempB = tempA + 77;
        stepSize = tempB % 128;
        int tempC = tempB % 2;
        AltValue er = alternate;
        int tempD = 91;
        int tempE = tempA + tempD;
        stepSize = tempE % 128;
        boolean tempF = tempE % 2 != 0;


        if (tempF) {
            return er;
        }

        try {
            throw null;

        } catch (Throwable es) {
            throw es;
        }


    }

    // Builds a string from the encoded tables, each char derived from the previous one.
    private static String decodeString(short key, int start, byte mask, int offset, int seed) {

        String result;

        // DecodeContext holds index, current, previous and counter as shared static fields, so the
        // whole build stays inside this lock to keep concurrent calls apart.
        synchronized (DecodeContext.lock) {

            StringBuilder builder = new StringBuilder();
            int base = keyOffset;
            // The output length is start plus keyOffset. A result of -1 is a marker meaning the
            // length is read from the table instead.
            int length = start + base;
            int lengthFromTable = 0;
            if (length == -1) {
                lengthFromTable = 1;
            }

            if (lengthFromTable != 0) {
                byte[] bytes = encodedBytes;
                if (bytes != null) {
                    // encodedBytes is used when it is non-null; otherwise encodedShorts is used.
                    // The entry at keyB + offset, plus keyOffset, gives the length.
                    length = (byte) (bytes[keyB + offset] + base);
                } else {
                    length = (short) (encodedShorts[keyB + offset] + base);
                }
            }

            // A length of zero or less produces an empty string.
            if (length > 0) {
                // The index starts at the far end of the run, and each later read steps it
                // downward, so table entries are consumed in reverse.
                DecodeContext.index = offset + length - 2 + keyB + lengthFromTable;
                // The first character does not come from the table; it is seed + keyA.
                builder.append(DecodeContext.current = (char) (seed + keyA));
                DecodeContext.previous = DecodeContext.current;
                DecodeContext.counter = 1;

                while (DecodeContext.counter < length) {
                    byte[] bytes = encodedBytes;
                    if (bytes != null) {
                        byte value = bytes[DecodeContext.index--];
                        // Each following character is the previous one plus ((entry + key) XOR
                        // mask). For example, a previous 'a' with a computed step of 1 gives 'b'.
                        DecodeContext.current = (char) (DecodeContext.previous + ((byte) (value + key) ^ mask));
                    } else {
                        short value = encodedShorts[DecodeContext.index--];
                        DecodeContext.current = (char) (DecodeContext.previous + ((short) (value + key) ^ mask));
                    }

                    builder.append(DecodeContext.current);
                    DecodeContext.previous = DecodeContext.current;
                    DecodeContext.counter++;
                }
            }

            result = builder.toString();
        }

        return result;
    }

}
