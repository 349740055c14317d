package util.billing.check;

/**
 * The status words the card emulation answers a command it refuses with.
 */
public final class ApduProcessor {
    /** Class not supported (6E00). */
    public static final byte[] BLOCK_2 = {(byte) 0x6E, (byte) 0x00};
    /** Instruction not supported (6D00). */
    public static final byte[] BLOCK_3 = {(byte) 0x6D, (byte) 0x00};

    private ApduProcessor() {
    }
}
