package util.gateway.frame;

import com.gemalto.mfs.mwsdk.mobilegateway.h_2;

/**
 * Text payload exposed as bytes through the gateway's {@code h_2} accessor.
 */
public final class TextPayload
		extends h_2 {
	private final byte[] data;
	// Flow counters; a call that finds the unexpected parity throws a NullPointerException.
	private static int stateVector=1;private static int stateCounter;

	public TextPayload(final String str) {
		this.data = str.getBytes();
	}

	@Override
	public byte[] ˏ() {
		// stateVector is never reassigned, so the second sum is always 1 + 0x2d = 46 and the copy
		// is always returned.
		int next=((stateVector|1)<<1)-(stateVector^1);stateCounter=next%128;
		byte[] copy=data.clone();
		next=(stateVector^0x2d)+((stateVector&0x2d)<<1);stateCounter=next%128;
		if (next%2==0) {return copy;}
		throw null;
	}
}
