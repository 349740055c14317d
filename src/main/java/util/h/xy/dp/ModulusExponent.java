package util.h.xy.dp;

import android.view.ViewConfiguration;

import java.math.BigInteger;
import java.util.Enumeration;

import util.core.encoding.primitives.Asn1Object;
import util.core.encoding.primitives.EncodablePrimitive;
import util.core.encoding.primitives.EncodedKey;
import util.core.encoding.primitives.EncodingVector;
import util.core.encoding.primitives.IntegerConverter;
import util.core.encoding.primitives.SequenceEncoder;
import util.h.xz.b.StringCipher;

/**
 * Holds a modulus and an exponent, encoded as a sequence of two integers.
 *
 * <pre>
 * SEQUENCE {
 *     modulus   INTEGER,
 *     exponent  INTEGER
 * }
 * </pre>
 *
 * <p>Both values are stored as {@link BigInteger}.</p>
 */
public final class ModulusExponent extends Asn1Object {

    /** Modulus, the first element of the sequence. */
    private BigInteger modulus;

    /** Exponent, the second element of the sequence. */
    private BigInteger exponent;

  private static long defineModulesSeedLong = 1280603407708208358L;
  private static int defineModulesNumberOne = 1;
  private static int defineModulesNumberZero = 0;

    /**
     * Constructs a ModulusExponent from an ASN.1 sequence.
     *
     * @param seq encoded key containing modulus and exponent
     * @throws IllegalArgumentException if structure is invalid
     */
    private ModulusExponent(EncodedKey seq) {

        if (seq.size() != 2) {
          int consttDivtRightAlt = ViewConfiguration.getMinimumFlingVelocity() >> 16;
            throw new IllegalArgumentException(
                decodeText(
                    "",
                    consttDivtRightAlt).intern() + seq.size());
        }

        Enumeration e = seq.elements();

        this.modulus  = IntegerConverter.getInstance(e.nextElement()).getValue();
        this.exponent = IntegerConverter.getInstance(e.nextElement()).getValue();
    }

    /**
     * Returns a ModulusExponent instance from a compatible object.
     *
     * @param obj source object
     * @return ModulusExponent instance or null if input is null
     * @throws IllegalArgumentException if conversion fails
     */
    public static ModulusExponent getInstance(Object obj) {
        int state = defineModulesNumberZero;
        defineModulesNumberOne = (state + 87) % 128;

        if (obj instanceof ModulusExponent) {
            state += 113;
            defineModulesNumberOne = state % 128;
            ModulusExponent result = (ModulusExponent) obj;
            int nextState = defineModulesNumberOne + 125;
            defineModulesNumberZero = nextState % 128;
            // shared counter state; an odd value ends in a deliberate fault
            if (nextState % 2 == 0) {
                return result;
            }
            throw new ArithmeticException("/ by zero");
        }

        if (obj != null) {
            return new ModulusExponent(
                EncodedKey.getInstance(obj));
        }

        return null;
    }

    /**
     * Returns the modulus.
     *
     * @return modulus as {@link BigInteger}
     */
    public BigInteger getModulus() {
        int state = defineModulesNumberOne;
        defineModulesNumberZero = (state + 117) % 128;
        BigInteger result = modulus;
        defineModulesNumberZero = (state + 11) % 128;
        return result;
    }

    /**
     * Returns the exponent.
     *
     * @return exponent as {@link BigInteger}
     */
    public BigInteger getExponent() {
        int state = defineModulesNumberZero;
        defineModulesNumberOne = (state + 41) % 128;
        BigInteger result = exponent;
        int nextState = state + 27;
        defineModulesNumberOne = nextState % 128;
        if (nextState % 2 == 0) {
            throw new ArithmeticException("/ by zero");
        }
        return result;
    }

    /**
     * Converts this object into an ASN.1 primitive structure.
     *
     * <p>Encoded form:</p>
     * <pre>
     * SEQUENCE {
     *     INTEGER modulus,
     *     INTEGER exponent
     * }
     * </pre>
     *
     * @return encoded primitive representation
     */
    @Override
    public EncodablePrimitive toASN1Primitive() {

        EncodingVector v = new EncodingVector(2);

        v.add(new IntegerConverter(getModulus()));
        v.add(new IntegerConverter(getExponent()));

        SequenceEncoder sequence = new SequenceEncoder(v);
        int state = defineModulesNumberOne + 47;
        defineModulesNumberZero = state % 128;
        if (state % 2 == 0) {
            return sequence;
        }
        throw new ArithmeticException("/ by zero");
    }

    /**
     * Decodes an obfuscated string: the first four transformed characters
     * act as a key for the rest.
     */
    private static String decodeText(String g_string, int g_integer) {

        final char[] g_char_arr = g_string != null ? g_string.toCharArray() : null;

        synchronized (StringCipher.lock) {
            final char[] decoded = StringCipher.transform(defineModulesSeedLong, g_char_arr, g_integer);
            StringCipher.position = 4;
            while (StringCipher.position < decoded.length)
            {
                StringCipher.index = StringCipher.position - 4;
                decoded[StringCipher.position] ^= decoded[StringCipher.position % 4] ^ (StringCipher.index * defineModulesSeedLong);
                StringCipher.position++;
            }

            return new String(decoded, 4, decoded.length - 4);
        }
    }
}

/*
**	end class ModulusExponent
*/
