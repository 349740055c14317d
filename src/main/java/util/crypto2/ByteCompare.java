package util.crypto2;

import java.util.Arrays;

public class ByteCompare {
    public static String text = "";
    private static int uidState0 = 1;
    private static int uidState1;

    static {
	uidState1 = (uidState0 ^ 0x3F) + ((uidState0 & 0x3F) << 1);
	uidState1 %= 128;
	if (uidState1 % 2 != 0) {
	    // always throws ArithmeticException
	    int fault = 88 / 0;
	}
    }

    /**
     * Compares two byte arrays for equality.
     * 
     * @param cyphertext
     *            The first array.
     * @param secretpass
     *            The second array.
     * @return True if the arrays are treated as equal.
     */
    protected static boolean bytesEqual(byte[] cyphertext, byte[] secretpass) {
	int next = uidState0 + 29;
	uidState1 = next % 128;
	boolean evenStep = next % 2 == 0;
	boolean result = Arrays.equals(cyphertext, secretpass);
	boolean matched;
	if (evenStep && !result) {
	    matched = false;
	} else {
	    if (result) {
		int step = uidState1 + 53;
		uidState0 = step % 128;
		int mixed = (uidState0 ^ 0x11) + ((uidState0 & 0x11) << 1);
		uidState1 = mixed % 128;
	    }
	    matched = true;
	}
	int last = uidState0 + 99;
	uidState1 = last % 128;
	if (last % 2 == 0) {
	    return matched;
	}
	throw null;
    }
}
