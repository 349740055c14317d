package util.ffi.bindings;

import com.sun.jna.Library;
import com.sun.jna.Native;

import java.util.Arrays;

import errors.BillingException;

/**
 * Binding to the native payment engine's APDU and token routines (the library is built from stubs/native in this
 * project). INSTANCE, instance and engine are the one binding under the names its callers use.
 */
public final class ApduDecryptor {

    interface Routines extends Library {
        Routines lib = Native.load("GHDSDFIUPOIFDLS8DSFN23LK", Routines.class);

        int processApdu(byte[] apdu, int length, byte[] out, int capacity);

        int engineTransform(byte[] input, int length, byte[] out, int capacity);

        int engineChecksum(byte[] input, int length, byte[] out, int capacity);
    }

    public static final ApduDecryptor INSTANCE = new ApduDecryptor();
    public static final ApduDecryptor instance = INSTANCE;
    public static final ApduDecryptor engine = INSTANCE;

    private static final int CAPACITY = 512;

    private ApduDecryptor() {
    }

    /** Hands a command APDU to the engine and returns its response APDU. */
    public byte[] decrypt(byte[] apdu) throws BillingException {
        byte[] out = new byte[CAPACITY];
        return result(Routines.lib.processApdu(apdu, apdu.length, out, out.length), out);
    }

    /** Runs the engine's check over the nonce: a status byte followed by the masked result. */
    public byte[] transform(byte[] nonce) throws BillingException {
        byte[] out = new byte[nonce.length + 1];
        return result(Routines.lib.engineTransform(nonce, nonce.length, out, out.length), out);
    }

    /** The engine's checksum state for the given selector; the first byte is 1 when it has found a fault. */
    public byte[] checksum(byte[] selector) throws BillingException {
        byte[] out = new byte[CAPACITY];
        return result(Routines.lib.engineChecksum(selector, selector.length, out, out.length), out);
    }

    private static byte[] result(int length, byte[] out) {
        if (length < 0) {
            throw new BillingException("native engine error " + length);
        }
        return Arrays.copyOf(out, length);
    }
}
