/*
 * Public entry points: keyed HMAC and plain hashing, both built on Digest256, plus a byte-range
 * copy used across the package.
 */
package util.crypto;

import util.h.xy.annotations.Exported;

public final class Crypto {
	@Exported
	public static byte[] encrypt(byte[] key, byte[] data) {
		// A new digest and Hmac are created on each call, so no state is shared between callers.
		Digest digest = new Digest256();
		Hmac mac = new Hmac(digest);
		mac.init(new ByteMessage(key));
		
		mac.update(data, 0, data.length);
		
		int digestSize = digest.getDigestSize();
		byte[] array = new byte[digestSize];
		mac.doFinal(array, 0);
		return array;
	}
	
	@Exported
	public static byte[] hash(byte[] data) {
		// The output is fixed at 32 bytes and is not taken from getDigestSize.
		byte[] array = new byte[32];
		Digest digest = new Digest256();
		digest.update(data, 0, data.length);
		digest.doFinal(array, 0);
		
		return array;
	}
	
	@Exported
	public static void copy(byte[] src, int srcOffset, byte[] dst, int dstOffset, int length) {
		// Copies forward one index at a time; an out-of-range offset or length throws
		// ArrayIndexOutOfBoundsException.
		for (int i = 0; i < length; i++)
			dst[dstOffset + i] = src[srcOffset + i];
	}
}
