/*
 * Holds an optional start TaggedValue and an optional end TaggedValue, encoded as a sequence of
 * implicitly tagged [0] and [1] elements in that order. Parsing accepts zero, one or two elements.
 * With two, they are taken by position and their tag numbers are not checked. With one, its tag
 * number, 0 or 1, decides which field it fills. More than two elements, or a single element with
 * another tag, raises IllegalArgumentException. Only non-null fields are encoded. Methods rewrite
 * the static stateA and stateB, and decodeString uses the shared DecodeState2 fields under its
 * lock.
 */
package util.asn.sequence;

import android.view.MotionEvent;
import android.widget.ExpandableListView;

import util.core.encoding.primitives.Asn1Object;
import util.lib.asn1.core.ContextTagged;
import util.core.encoding.primitives.EncodablePrimitive;
import util.core.encoding.primitives.EncodedKey;
import util.core.encoding.primitives.EncodingVector;
import util.core.encoding.primitives.SequenceEncoder;
import util.lib.asn1.core.TaggedObject;
import util.core.encoding.primitives.TaggedValue;
import util.lib.text.decode.DecodeState2;

public final class TaggedPair extends Asn1Object {

    private static int stateA = 1;
    private static int stateB = 0;

    private TaggedValue startValue;
    private TaggedValue endValue;

    private static char[] charTable;
    private static boolean useBytes;
    private static boolean useStrings;
    private static int offset = 18;


    static {
        charTable = new char[]{};
        useBytes = true;
        useStrings = true;
    }


    /**
     * An existing TaggedPair is returned unchanged, null maps to null, and any other object is
     * parsed through EncodedKey.getInstance.
     */
    public static TaggedPair getInstance(Object obj) {


        TaggedPair varTaggedPair;


        if (!(obj instanceof TaggedPair)) {

            if (obj != null) {
                varTaggedPair = new TaggedPair(EncodedKey.getInstance(obj));
                int tempA = stateB;
                // stateA becomes (stateB + 5) mod 128.
                int tempB = tempA + 5;
                stateA = tempB % 128;
                int tempD = 44;

                if (tempB % 2 == 0) {
                    tempD = 59;
                }


                if (tempD != 44) {

                    try {
                        throw null;

                    } catch (Throwable en) {
                        throw en;
                    }
                }


            } else {


                varTaggedPair = null;
            }

        } else {


            int tempA = stateA;
            int tempB = tempA + 71;
            stateB = tempB % 128;
            int tempC = tempB % 2;

            varTaggedPair = (TaggedPair) obj;
        }

        return varTaggedPair;
    }


    /**
     * Unwraps the tagged object as a sequence, explicitly or implicitly according to the flag,
     * then reuses getInstance(Object) on the result.
     */
    public static TaggedPair getInstance(TaggedObject tagged, boolean explicit) {

        int tempA = stateB;
        // (a | 21) * 2 - (a ^ 21) equals a + 21.
        int tempB = (tempA | 21) * 2 - (tempA ^ 21);
        stateA = tempB % 128;
        int tempC = tempB % 2;
        TaggedPair er = getInstance(EncodedKey.getInstance(tagged, explicit));

        tempB = stateA;
        tempA = (tempB | 99) * 2 - (tempB ^ 99);
        stateB = tempA % 128;
        int tempD = 67;

        if (tempA % 2 != 0) {
            tempD = 71;
        }


        if (tempD == 71) {

            try {
                throw null;

            } catch (Throwable es) {
                throw es;
            }
        }


        return er;
    }

    // Maps the given codes through the char table, last code first.
    private static String decodeString(String chars, int shift, int[] codes, String bytesText) {

        try {
            byte[] bytes = bytesText != null ? bytesText.getBytes("") : null;
            char[] charArray = chars != null ? chars.toCharArray() : null;
            String result;

            // DecodeState2.length and position are shared static fields, so every loop runs inside
            // this lock.
            synchronized (DecodeState2.lock) {

                char[] table = charTable;
                int base = offset;

                // The static flags choose the source: the bytes of bytesText first, then the chars
                // of chars, then codes.
                if (useBytes) {
                    char[] out = new char[DecodeState2.length = bytes.length];
                    DecodeState2.position = 0;

                    while (DecodeState2.position < DecodeState2.length) {
                        int position = DecodeState2.position;
                        // For output slot i, the element at length - 1 - i is read. Shift is added
                        // for bytes and subtracted for the other two sources. That number indexes
                        // charTable, and offset is subtracted from the result. For example, with
                        // shift 0 and offset 18, a byte 3 gives charTable[3] - 18.
                        out[position] = (char) (table[bytes[DecodeState2.length - 1 - position] + shift] - base);
                        DecodeState2.position = position + 1;
                    }

                    return new String(out);
                }

                if (useStrings) {
                    char[] out = new char[DecodeState2.length = charArray.length];
                    DecodeState2.position = 0;

                    while (DecodeState2.position < DecodeState2.length) {
                        int position = DecodeState2.position;
                        out[position] = (char) (table[charArray[DecodeState2.length - 1 - position] - shift] - base);
                        DecodeState2.position = position + 1;
                    }

                    return new String(out);
                }

                char[] out = new char[DecodeState2.length = codes.length];
                DecodeState2.position = 0;

                while (DecodeState2.position < DecodeState2.length) {
                    int position = DecodeState2.position;
                    out[position] = (char) (table[codes[DecodeState2.length - 1 - position] - shift] - base);
                    DecodeState2.position = position + 1;
                }

                result = new String(out);
            }

            return result;

        } catch (Throwable thrown) {
            // rethrow throws itself, so this throw statement is never reached. It only lets
            // checked exceptions such as those from getBytes escape without a throws clause.
            throw rethrow(thrown);
        }
    }


    private TaggedPair(EncodedKey seq) {

        // An empty sequence leaves both fields null.
        int size = seq.size();

        if (size != 0) {
            TaggedObject tagged;

            if (size != 1) {
                if (size != 2) {
                    // Sequences of three or more elements are rejected.
                    throw new IllegalArgumentException(decodeString(null, 126 - MotionEvent.axisFromString(""), null, "").intern());

                } else {


                    // With two elements, the first always fills startValue and the second
                    // endValue; the implicit reading matches the false flag used in
                    // toASN1Primitive.
                    startValue = TaggedValue.getInstance((TaggedObject) seq.get(0), false);
                    tagged = (TaggedObject) seq.get(1);
                    endValue = TaggedValue.getInstance(tagged, false);
                }

            } else {

                tagged = (TaggedObject) seq.get(0);
                int tagNo = tagged.tagNo();
                // A single element is placed by its tag number. An encoding holding only [1]
                // therefore parses back into endValue, and any other tag number raises an
                // exception that reports the number.
                if (tagNo != 0) {
                    if (tagNo != 1) {
                        throw new IllegalArgumentException(decodeString(null, 126 - ExpandableListView.getPackedPositionChild(0L), null, "").intern() + tagged.tagNo());
                    } else {
                        endValue = TaggedValue.getInstance(tagged, false);
                    }

                } else {


                    startValue = TaggedValue.getInstance(tagged, false);
                }
            }
        }
    }


    @Override
    public EncodablePrimitive toASN1Primitive() {

        // The capacity of 2 is an upper bound; elements are added only for fields that are set.
        EncodingVector vector = new EncodingVector(2);


        int tempA;
        int tempB;
        int tempC;


        TaggedValue startTag = startValue;

        if (startTag != null) {

            // The start element is added before the end element, which matches the positional
            // reading of the two-element case in the constructor.
            vector.add(new ContextTagged(false, 0, startTag));
            tempB = stateA;
            tempA = tempB + 61;
            stateB = tempA % 128;
            tempC = tempA % 2;
        }


        TaggedValue endTag = endValue;

        if (endTag != null) {

            vector.add(new ContextTagged(false, 1, endTag));
            tempA = stateB;
            tempB = tempA + 67;
            stateA = tempB % 128;
            tempC = tempB % 2;
        }

        return new SequenceEncoder(vector);
    }

    // Throws any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic types are erased at runtime, so the cast to T does no checking. The original
        // throwable, checked or not, propagates unchanged, and callers need no throws clause.
        throw (T) thrown;
    }

}
