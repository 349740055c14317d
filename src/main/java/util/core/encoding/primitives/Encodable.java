package util.core.encoding.primitives;

/**
 * Anything that has an ASN.1 primitive form.
 */
public interface Encodable {

    /** Returns the primitive form of this object. */
    EncodablePrimitive normalize();
}
