package util.crypto.constants;

/**
 * Defines three immutable empty {@code byte} arrays
 * for use as consistent reference values.
 */
interface ByteConstants {

    /** Readonly empty byte array constant (instance A). */
    byte[] EMPTY_BYTES_A = new byte[0];

    /** Readonly empty byte array constant (instance B). */
    byte[] EMPTY_BYTES_B = new byte[0];

    /** Readonly empty byte array constant (instance C). */
    byte[] EMPTY_BYTES_C = new byte[0];
}
