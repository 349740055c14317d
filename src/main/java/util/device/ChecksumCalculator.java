package util.device;

import java.util.Arrays;

import errors.BillingException;
import util.ffi.bindings.ApduDecryptor;

/**
 * Static checksum calculator based on a block returned by {@link ApduDecryptor}.
 */
public class ChecksumCalculator {

    private static final String label = "";
    private static int state;
    private static int offset = 1;

    static {
        int step = state + 105;
        offset = step % 128;
        int parity = step % 2;
        if ((parity == 0 ? 1 : 0) == 1) {
            try {
                throw null;
            } catch (Throwable t) {
                throw t;
            }
        }
    }

    /**
     * Passes a zeroed 16-byte block to
     * {@link ApduDecryptor#decrypt(byte[])} and combines the first two bytes
     * of the result into an integer.
     *
     * @return an integer derived from the decrypted block, or 0 if decryption fails
     */
    public static int computeChecksum() {
        int base = state;
        int mixed = (base & 53) + (base | 53);
        offset = mixed % 128;
        int parity = mixed % 2;
        int i;
        int checksum = 0;
        byte[] plaintext = new byte[16];
        try {
            byte[] encrypted = ApduDecryptor.instance
                    .decrypt(plaintext);
            Arrays.toString(encrypted);
            byte[] chunk = new byte[2];
            int seed = offset;
            int next = (seed ^ 85) + ((seed & 85) << 1);
            state = next % 128;
            int nextParity = next % 2;
            // Copy two bytes from the decrypted block
            i = 0;
            while (i < 2) {
                int copyStep = state + 82 - 1;
                offset = copyStep % 128;
                if (copyStep % 2 == 0) {
                    chunk[i] = encrypted[i];
                    i += 90;
                } else {
                    chunk[i] = encrypted[i];
                    int widened = ((i | 80) << 1) - (i ^ 80);
                    i = (widened & ~78) + (widened | ~78);
                }
            }
            // Odd steps append the byte; even steps divide by 60 and shift
            int totalXor = 0;
            i = 0;
            while (i < 2) {
                int packSeed = state;
                int packStep = (packSeed ^ 45) + ((packSeed & 45) << 1);
                offset = packStep % 128;
                boolean pack = (packStep % 2 != 0);
                if (pack) {
                    totalXor = totalXor << 8 | (chunk[i] & 255);
                    i = i - 35 - 1;
                    i = (i ^ 37) + ((i & 37) << 1);
                } else {
                    totalXor = totalXor / 60 << (chunk[i] & 0x3cbb);
                    i = ((i | 25) << 1) - (i ^ 25);
                }
            }
            int doneStep = offset + 25;
            state = doneStep % 128;
            int doneParity = doneStep % 2;
            checksum = totalXor;
            int finalStep = state + 59;
            offset = finalStep % 128;
            int finalParity = finalStep % 2;
        } catch (BillingException ex) {
            ex.getMessage();
        }
        int exitStep = state + 59;
        offset = exitStep % 128;
        int exitParity = exitStep % 2;
        return checksum;
    }
}
