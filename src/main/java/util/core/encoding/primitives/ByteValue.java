package util.core.encoding.primitives;

/** A value held as bytes. */
public interface ByteValue {

    /** Returns the held bytes as a hex string. */
    String toHexString();
}
