package util.codec.base64;

import java.util.Arrays;

/**
 * Base64 encoding according to RFC 4648 (standard alphabet, with padding).
 * 
 */
public final class Base64Encoder {

	/** Lookup table for base64 decoding. */
	private static final byte[] DECODE_TABLE = new byte[255];

	/** Lookup table for base64 encoding. */
	private static final byte[] ENCODE_TABLE = new byte[64];

	/** Initializes DECODE_TABLE and ENCODE_TABLE. */
	static {
		Arrays.fill(DECODE_TABLE, (byte) -1);

		for (int i = 'A', v = 0; i <= 'Z'; i++) {
			DECODE_TABLE[i] = (byte) v++;
		}
		for (int i = 'a', v = 26; i <= 'z'; i++) {
			DECODE_TABLE[i] = (byte) v++;
		}
		for (int i = '0', v = 52; i <= '9'; i++) {
			DECODE_TABLE[i] = (byte) v++;
		}
		DECODE_TABLE['+'] = 62;
		DECODE_TABLE['/'] = 63;

		for (int i = 0, v = 'A'; i <= 25; i++) {
			ENCODE_TABLE[i] = (byte) v++;
		}
		for (int i = 26, v = 'a'; i <= 51; i++) {
			ENCODE_TABLE[i] = (byte) v++;
		}
		for (int i = 52, v = '0'; i <= 61; i++) {
			ENCODE_TABLE[i] = (byte) v++;
		}
		ENCODE_TABLE[62] = '+';
		ENCODE_TABLE[63] = '/';
	}

	/**
	 * Encodes a byte[] in base64. Cares about padding.
	 * 
	 * @param data
	 *            to encode.
	 * @return encoded data.
	 */
	public static byte[] encode(final byte[] data) {
		// Example: 5 input bytes give 40 bits, so one full triplet, 16 remaining bits and 8 output
		// bytes ending in one '='.
		final int totalBits = data.length * 8;
		final int remainingBits = totalBits % 24;
		final int fullTriplets = totalBits / 24;
		byte[] encoded;

		if (remainingBits != 0) {
			// add padding (treat the remaining bytes as a full triplet)
			encoded = new byte[(fullTriplets + 1) * 4];
		} else {
			encoded = new byte[fullTriplets * 4];
		}

		int i = 0;
		for (i = 0; i < fullTriplets; i++) {
			final int off = i * 3;
			final byte b0 = data[off];
			final byte b1 = data[off + 1];
			final byte b2 = data[off + 2];

			// Masking before the shift keeps a negative byte's sign bits out of the 6-bit index.
			final int word = (b0 & 0xfc) >> 2;

			final byte b1Higher = (byte) ((b1 & 0xf0) >> 4);
			final byte b0Lower = (byte) ((b0 & 0x03) << 4);
			final int hWord = b1Higher | b0Lower;

			final byte b1Lower = (byte) ((b1 & 0x0f) << 2);
			final byte b2Higher = (byte) ((b2 & 0xc0) >> 6);
			// (a & b) | (a ^ b) equals a | b, so this joins the two bit groups into one 6-bit
			// index.
			final int sWord = b1Lower & b2Higher | b1Lower ^ b2Higher;

			final int tWord = b2 & 0x3f;

			final int off4 = i * 4;
			encoded[off4] = ENCODE_TABLE[word];
			encoded[off4 + 1] = ENCODE_TABLE[hWord];
			encoded[off4 + 2] = ENCODE_TABLE[sWord];
			encoded[off4 + 3] = ENCODE_TABLE[tWord];
		}

		final int off = i * 3;
		final int off4 = i * 4;

		// totalBits is a multiple of 8, so remainingBits can only be 0, 8 or 16.
		if (remainingBits == 16) {
			// 2 full bytes: three characters followed by one padding character
			final byte b0 = data[off];
			final byte b1 = data[off + 1];
			final byte b1Lower = (byte) (b1 & 0x0f);
			final byte b0Lower = (byte) (b0 & 0x03);

			// A negative byte sign-extends on >>; clearing bits 6 and 7 and casting to byte leaves
			// a 0..63 index.
			final byte b0Higher = (byte) ((b0 & 0x80) != 0 ? (b0 >> 2) & ~(0xC0) : b0 >> 2);
			final byte b1Higher = (byte) ((b1 & 0x80) != 0 ? (b1 >> 4) & ~(0xF0) : b1 >> 4);
			// << binds tighter than & and ^, so this is the 2 low bits of b0 above the 4 high bits
			// of b1.
			final byte hWord = (byte) (b1Higher & b0Lower << 4 | b1Higher ^ b0Lower << 4);
			final byte sWord = (byte) (b1Lower << 2);

			encoded[off4] = ENCODE_TABLE[b0Higher];
			encoded[off4 + 1] = ENCODE_TABLE[hWord];
			encoded[off4 + 2] = ENCODE_TABLE[sWord];
			encoded[off4 + 3] = '=';

		} else if (remainingBits == 8) {
			// 1 full byte: two characters followed by two padding characters
			final byte b0 = data[off];

			final byte b0Lower = (byte) (b0 & 0x03);

			final byte b0Higher = (byte) ((b0 & 0x80) != 0 ? (b0 >> 2) & ~(0xC0) : b0 >> 2);
			final byte hWord = (byte) (b0Lower << 4);

			encoded[off4] = ENCODE_TABLE[b0Higher];
			encoded[off4 + 1] = ENCODE_TABLE[hWord];
			encoded[off4 + 2] = '=';
			encoded[off4 + 3] = '=';
		}

		return encoded;
	}
}
