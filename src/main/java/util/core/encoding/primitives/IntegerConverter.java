package util.core.encoding.primitives;

import java.io.IOException;
import java.math.BigInteger;

import util.lib.asn1.core.ChoiceValue;

/** An ASN.1 INTEGER. */
public final class IntegerConverter extends EncodablePrimitive implements ChoiceValue {

    private final byte[] bytes;

    public IntegerConverter(BigInteger value) {
        bytes = value.toByteArray();
    }

    public IntegerConverter(long value) {
        this(BigInteger.valueOf(value));
    }

    IntegerConverter(byte[] bytes) {
        if (bytes.length == 0) {
            throw new IllegalArgumentException("malformed integer");
        }
        this.bytes = bytes.clone();
    }

    public static IntegerConverter getInstance(Object obj) {
        if (obj == null || obj instanceof IntegerConverter) {
            return (IntegerConverter) obj;
        }
        if (obj instanceof Encodable && ((Encodable) obj).normalize() instanceof IntegerConverter) {
            return (IntegerConverter) ((Encodable) obj).normalize();
        }
        throw new IllegalArgumentException("illegal object in getInstance: " + obj.getClass().getName());
    }

    public BigInteger getValue() {
        return new BigInteger(bytes);
    }

    @Override
    public int hashCode() {
        return getValue().hashCode();
    }

    @Override
    public String toString() {
        return getValue().toString();
    }

    @Override
    void writeContents(PrimitiveWriter output, boolean writeTag) throws IOException {
        output.writeTagged(writeTag, 2, bytes);
    }

    @Override
    int encodedLength(boolean writeTag) {
        return PrimitiveWriter.lengthOf(writeTag, bytes.length);
    }

    @Override
    boolean isConstructed() {
        return false;
    }

    @Override
    boolean matchesValue(EncodablePrimitive other) {
        return other instanceof IntegerConverter && getValue().equals(((IntegerConverter) other).getValue());
    }
}
