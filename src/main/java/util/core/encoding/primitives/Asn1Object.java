package util.core.encoding.primitives;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Base of every object with an ASN.1 form. A structure overrides {@link #toASN1Primitive()};
 * a primitive overrides {@link #normalize()}.
 */
public abstract class Asn1Object implements Encodable {

    @Override
    public EncodablePrimitive normalize() {
        return toASN1Primitive();
    }

    public EncodablePrimitive toASN1Primitive() {
        return normalize();
    }

    public void encode(OutputStream out) throws IOException {
        toASN1Primitive().encode(out);
    }

    public void encodeTo(OutputStream out, String encoding) throws IOException {
        toASN1Primitive().encodeTo(out, encoding);
    }

    /** Returns the DER encoding of this object. */
    public byte[] getEncoded() throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        encode(out);
        return out.toByteArray();
    }

    /** Returns the encoding of this object in the named encoding. */
    public byte[] encode(String encoding) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        encodeTo(out, encoding);
        return out.toByteArray();
    }

    @Override
    public int hashCode() {
        return toASN1Primitive().hashCode();
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof Encodable
                && toASN1Primitive().matches(((Encodable) other).normalize());
    }
}
