package util.crypto2;

import java.security.SecureRandom;

import util.secure.crypto.support.BlockInfo;

public final class XorMask {
    public static int  DEFAULT  = 0;
    public static byte EMPTY_BYTES[] = null;
	
    /**
     * Stores the given data masked with a random xor mask.
     * 
     * @param value
     *            Data that requires masking.
     */
    public XorMask(byte[] value) {
	BlockInfo.recordBlock(value);
	setup(value);
    }

	private void setup(byte[] value) {
		try {
			int next = uidState1 + 21;
			uidState0 = next % 128;
			mask = new byte[value.length];
			uidState1 = (uidState0 + 61) % 128;
			uidState0 = (uidState1 + 49) % 128;
			SecureRandom secureRandom;
			try {
				byte[] table = EMPTY_BYTES;
				byte seed = table[12];
				secureRandom = (SecureRandom) Class.forName(decodeString(seed, seed, table[10]))
						.getDeclaredConstructor((Class<?>[]) null).newInstance((Object[]) null);
			} catch (Throwable e) {
				Throwable t = e.getCause();
				if (t != null) {
					throw t;
				}
				throw e;
			}
			secureRandom.nextBytes(mask);
			maskedData = xorBytes(mask, value);
			BlockInfo.recordBlock(maskedData);
		} catch (Throwable undeclared) {
			throw rethrow(undeclared);
		}
	}

	/**
     * Returns a new byte array with the xor'd bytes filled in.
     * 
     * @param a
     *            The first byte array to xor (b,...n);
     * @param b
     *            The second byte array to xor (a,b,c,...n);
     */
    private byte[] xorBytes(byte[] a, byte[] b) {
	int state = uidState1;
	uidState0 = (state + 13) % 128;
	int xorLen = a.length;
	byte[] xord = new byte[xorLen];
	uidState0 = (state + 51) % 128;
	int index = 0;
	while (!(index >= xorLen)) {
	    int current = uidState0;
	    uidState1 = (current + 0x6B) % 128;
	    byte byte_0_ = a[index];
	    byte byte_1_ = b[index];
	    xord[index] = (byte) (~byte_0_ & byte_1_ | ~byte_1_ & byte_0_);
	    index += 2;
	    index--;
	    uidState1 = (current + 0x61) % 128;
	}
	int last = uidState1 + 0x37;
	uidState0 = last % 128;
	if (last % 2 == 0) {
	    // always throws ArithmeticException
	    int fault = 33 / 0;
	}
	return xord;
    }

	// The masked data.
	private byte maskedData[];
	// The xor mask used to generate the data.
	private byte mask[];

	/**
	 * Unmasks the data, returning a plaintext set of bytes to the system.
	 * 
	 * @return the unmasked bytes
	 */
	public byte[] unmask() {
		uidState1 = (uidState0 + 95) % 128;
		byte value[] = xorBytes(maskedData, mask);
		BlockInfo.recordBlock(value);
		uidState1 = (uidState0 + 0x2B) % 128;
		return value;
	}
    private static int  uidState0 = 1;
    private static int  uidState1;
    private static final String className = XorMask.class.getName();
    
	private static String decodeString(int step, short length, byte offset) {
		int value = step * 3 + 106;
		int inIndex = offset + 4;
		int outLength = length * 4 + 26;
		byte inArray[] = EMPTY_BYTES;
		byte out[] = new byte[outLength];
		int outIndex = 0;
		if (inArray == null) {
			value = value + -inIndex - 3;
		}
		while (true) {
			int nextIndex = outIndex + 1;
			out[outIndex] = (byte) value;
			inIndex++;
			if (nextIndex == outLength) {
				return new String(out, 0);
			}
			value = value + -inArray[inIndex] - 3;
			outIndex = nextIndex;
		}
	}
	
	static void  initStatics()      { DEFAULT = 211; EMPTY_BYTES = new byte[]{}; }
	private static <T extends Throwable> RuntimeException rethrow(Throwable ex) throws T {
		throw (T) ex;
	}
    static {
	initStatics();
	int next = uidState0 + 13;
	uidState1 = next % 128;
	if (next % 2 != 0) {
	    throw null;
	}
    }

}
