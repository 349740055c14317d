/*
 * Holds the bytes of a string and four integers given to the constructor, and returns them through
 * the gateway's f_2 accessor overrides. Each accessor first updates the shared static counters
 * stateVector and stateCounter and throws a NullPointerException if the new value has the wrong
 * parity, so a call's outcome depends on earlier calls across all instances.
 */
package util.gateway.frame;

/**
 * Byte payload with four integer attributes, exposed through the gateway's {@code f_2} accessors.
 */
public final class PayloadFrame extends com.gemalto.mfs.mwsdk.mobilegateway.f_2 {
	// Flow counters; a call that finds the unexpected parity throws a NullPointerException.
	private static int stateVector = 1;
	private static int stateCounter;
	private final byte[] data;
	private final int offset, length;
	private final int flags;
	private final int tag;

	public PayloadFrame(final String str, final int offset, final int length, final int flags, final int tag) {
		// getBytes uses the platform default charset, and a null str throws here.
		this.data = str.getBytes();
		this.offset = offset;
		this.length = length;
		this.flags = flags;
		this.tag = tag;
	}

	@Override
	public int
	ˊ() {
		// Starting from stateVector 1: (1^0x13)+((1&0x13)<<1) = 18+2 = 20, which is even, so
		// offset is returned and stateCounter becomes 20.
		int next = (stateVector ^ 0x13) + ((stateVector & 0x13) << 1);
		stateCounter = next % 128;
		if (next % 2 == 0) {
			return offset;
		}
		throw null;
	}

	@Override
	public byte[] ˋ() {
		int next = ((stateCounter | 0x29) << 1) - (stateCounter ^ 0x29);
		stateVector = next % 128;
		if (next % 2 != 0) {
			// The clone stops callers from changing the stored bytes.
			byte[] copy = data.clone();
			int after = stateCounter + 89;
			stateVector = after % 128;
			if (after % 2 != 0) {
				return copy;
			}
			throw null;
		}
		data.clone();
		throw null;
	}

	@Override
	public int ˎ() {
		int next = (stateCounter ^ 0x73) + ((stateCounter & 0x73) << 1);
		stateVector = next % 128;
		int result = length;
		next = (stateVector & 0x73) + (stateVector | 0x73);
		stateCounter = next % 128;
		if (next % 2 == 0) {
			return result;
		}
		throw null;
	}

	@Override
	public int ˏ() {
		int next = (stateVector & 0xd) + (stateVector | 0xd);
		stateCounter = next % 128;
		if (next % 2 == 0) {
			return flags;
		}
		throw null;
	}

	@Override
	public int ᐝ() {
		int next = ((stateCounter | 7) << 1) - (stateCounter ^ 7);
		stateVector = next % 128;
		if (next % 2 != 0) {
			return tag;
		}
		throw null;
	}
}
