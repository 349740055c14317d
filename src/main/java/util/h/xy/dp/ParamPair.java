package util.h.xy.dp;

import android.view.KeyEvent;

import util.core.encoding.primitives.Asn1Object;
import util.core.encoding.primitives.EncodedKey;
import util.core.encoding.primitives.EncodablePrimitive;
import util.core.encoding.primitives.EncodingVector;
import util.core.encoding.primitives.Header;
import util.core.encoding.primitives.SequenceEncoder;
import util.core.encoding.primitives.TaggedValue;
import util.h.xz.b.DecodeState2;

/**
 * Pairs an object identifier with an associated value.
 *
 * <p>Encoded as a two-element sequence: the identifier followed by the value.</p>
 */
public final class ParamPair extends Asn1Object {

    /** Primary object identifier. */
    private Header oid;

    /** Value associated with the OID. */
    private TaggedValue value;

    private static int stateA = 0;
    private static int stateB = 1;
    private static int shiftKey = 59;
    private static char[] alphabet = {};
    private static boolean decodeFromBytes = true;
    private static boolean decodeFromChars = true;

    /**
     * Decodes an obfuscated string by reading the source backwards and
     * mapping each element through the alphabet table.
     */
    private static String decodeString(String g_string, int g_integer, int[] g_int_arr, String s_string) {
      byte[] tempBytes = null;

      try {
        tempBytes = s_string != null ? s_string.getBytes("ISO-8859-1") : null;
      } catch (Throwable tempT) {
        rethrow(tempT);
        return null;
      }

      char[] tempElements = g_string != null ? g_string.toCharArray() : null;

      synchronized (DecodeState2.lock) {
        char[] tempHolder = alphabet;
        int returnValue = shiftKey;

        if (decodeFromBytes) {
          char[] tempOutput = new char[DecodeState2.length = tempBytes.length];

          for (DecodeState2.index = 0; DecodeState2.index < DecodeState2.length; DecodeState2.index++) {
            tempOutput[DecodeState2.index] =
                (char) (tempHolder[
                    (tempBytes[DecodeState2.length - 1 - DecodeState2.index] + g_integer)
                ] - returnValue);
          }

          return new String(tempOutput);
        }

        if (decodeFromChars) {
          char[] tempOutput = new char[DecodeState2.length = tempElements.length];

          for (DecodeState2.index = 0; DecodeState2.index < DecodeState2.length; DecodeState2.index++) {
            tempOutput[DecodeState2.index] =
                (char) (tempHolder[
                    (tempElements[DecodeState2.length - 1 - DecodeState2.index] - g_integer)
                ] - returnValue);
          }

          return new String(tempOutput);
        }

        char[] tempOutput = new char[DecodeState2.length = g_int_arr.length];

        for (DecodeState2.index = 0; DecodeState2.index < DecodeState2.length; DecodeState2.index++) {
          tempOutput[DecodeState2.index] =
              (char) (tempHolder[
                  (g_int_arr[DecodeState2.length - 1 - DecodeState2.index] - g_integer)
              ] - returnValue);
        }

        return new String(tempOutput);
      }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    /**
     * Constructs a ParamPair from an ASN.1 sequence.
     *
     * @param seq encoded key containing OID and value
     */
    public ParamPair(EncodedKey seq)
    {
        this.oid = (Header) seq.get(0);
        this.value = (TaggedValue) seq.get(1);
    }

    /**
     * Returns a ParamPair instance from a compatible object.
     *
     * @param obj object to convert
     * @return ParamPair instance, or null if obj is null
     * @throws IllegalArgumentException if conversion not possible
     */
    public static ParamPair getInstance(Object obj) {
      int tempState = stateA;
      stateB = (tempState + 91) % 128;

      if (obj != null) {
        tempState += 65;
        stateB = tempState % 128;
        // shared counter state; an even value ends in a deliberate fault
        if (tempState % 2 == 0) {
          throw new NullPointerException();
        }

        if (!(obj instanceof ParamPair)) {
          if (!(obj instanceof EncodedKey)) {
            throw new IllegalArgumentException(
                decodeString(null, 127 - KeyEvent.keyCodeFromString(""), null, "").intern()
                    + obj.getClass().getName());
          }

          ParamPair object = new ParamPair((EncodedKey) obj);
          stateB = (stateA + 45) % 128;
          return object;
        }
      }
      return (ParamPair) obj;
    }

    /**
     * Returns the OID portion of this structure.
     *
     * @return object identifier
     */
    public Header getOid() {
      int tempState = stateB + 67;
      stateA = tempState % 128;
      Header h = oid;
      int nextState = stateA + 19;
      stateB = nextState % 128;
      if (nextState % 2 != 0) {
        return h;
      }
      throw new NullPointerException();
    }

    /**
     * Returns the value associated with this object.
     *
     * @return tagged value
     */
    public TaggedValue getValue() {
        int tempState = stateA;
        int nextState = tempState + 77;
        stateB = nextState % 128;
        if (nextState % 2 != 0) {
            TaggedValue v = value;
            tempState += 81;
            stateB = tempState % 128;
            if (tempState % 2 != 0) {
                return v;
            }
            throw new NullPointerException();
        }
        throw new NullPointerException();
    }

    /**
     * Converts this object to an ASN.1 sequence.
     *
     * @return encodable primitive representation
     */
    @Override
    public EncodablePrimitive toASN1Primitive()
    {
        EncodingVector v = new EncodingVector(2);

        v.add(oid);
        v.add(value);

        SequenceEncoder sequence = new SequenceEncoder(v);
        int tempState = stateB + 77;
        stateA = tempState % 128;
        if (tempState % 2 == 0) {
            return sequence;
        }
        throw new NullPointerException();
    }
}

/*
**	end class ParamPair
*/
