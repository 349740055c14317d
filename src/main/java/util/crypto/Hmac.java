/*
 * HMAC over any Digest. The block size comes from a SizedDigest, or else from a static name table.
 * init derives the inner and outer pads from the key and primes the digest with the inner pad.
 * update streams message bytes in. doFinal produces the MAC and re-primes the digest, so init must
 * run before the first update but only once per key.
 */
package util.crypto;

import android.util.TypedValue;

import java.util.Hashtable;

import util.sdk.strings.cipher.StringCipher;

final class Hmac {
	private Digest digest;
	private int digestLength;
	private int blockSize;
	private byte[] innerPad, outerPad;
	private static Hashtable<String, Integer> digestSizes;
	
	public Hmac(Digest digest) {
		this(digest, lengthOf(digest));
	}
	
	// block length is reported by the digest itself or looked up by its name
	private static int lengthOf(Digest digest) {
		if (!(digest instanceof SizedDigest)) {
			Integer integer = digestSizes.get(digest.getName());
			// A digest that is neither a SizedDigest nor registered by name fails here with an
			// IllegalArgumentException whose message ends with its name.
			if (integer == null)
				throw new IllegalArgumentException(decodeString("", 1 - (android.os.Process.myPid() >> 22)).intern() + digest.getName());
			
			return integer;
		}
		
		return ((SizedDigest) digest).getBlockLength();
	}
	
	private Hmac(Digest digest, int blockSize) {
		this.digest = digest;
		this.digestLength = digest.getDigestSize();
		this.blockSize = blockSize;
		
		innerPad = new byte[blockSize];
		outerPad = new byte[blockSize];
	}
	
	public void init(Message message) {
		this.digest.reset();
		
		// Only ByteMessage keys are accepted; any other Message fails this cast.
		byte[] key = ((ByteMessage) message).getData();
		
		// Keys longer than a block are hashed first; e.g. with a 64-byte block, a 100-byte key
		// becomes digestLength hash bytes followed by zeros.
		if (key.length > blockSize) {
			digest.update(key, 0, key.length);
			
			digest.doFinal(innerPad, 0);
			
			int i = digestLength;
			while (i < innerPad.length)
				innerPad[i++] = 0;
		}
		else {
			Crypto.copy(key, 0, innerPad, 0, key.length);
			
			int i = key.length;
			while (i < innerPad.length)
				innerPad[i++] = 0;
		}
		
		outerPad = new byte[innerPad.length];
		Crypto.copy(innerPad, 0, outerPad, 0, innerPad.length);
		
		// XOR with 0x36 and 0x5C gives the standard HMAC inner and outer pads from the same padded
		// key.
		for (int i = 0; i < innerPad.length; i++)
			innerPad[i] ^= 0x36;
		for (int i = 0; i < outerPad.length; i++)
			outerPad[i] ^= 0x5C;
		
		// Priming with the inner pad lets update send message bytes straight into the inner hash.
		digest.update(innerPad, 0, innerPad.length);
	}
	
	public void update(byte[] data, int offset, int length) {
		digest.update(data, offset, length);
	}
	
	public int doFinal(byte[] out, int outOffset) {
		byte[] digestBytes = new byte[digestLength];
		
		// Closes the inner hash; the outer hash then covers the outer pad followed by this inner
		// result.
		digest.doFinal(digestBytes, 0);
		
		digest.update(outerPad, 0, outerPad.length);
		digest.update(digestBytes, 0, digestBytes.length);
		
		int length = digest.doFinal(out, outOffset);
		
		// Re-priming lets the next message use the same key without another init.
		finish();
		return length;
	}
	
	public void finish() {
		digest.reset();
		
		digest.update(innerPad, 0, innerPad.length);
	}
	
	private static long keySeed;
	
	/**
	 * Holds StringCipher.lock because it shares StringCipher's static position and index fields.
	 * It XORs each char from index 4 onward with one of the first four chars and with its offset
	 * times keySeed, then returns everything after the first four.
	 */
	private static String decodeString(String str, int salt) {
		char[] chars = str != null ? str.toCharArray() : null;
		
		synchronized (StringCipher.lock) {
			chars = StringCipher.prepare(keySeed, chars, salt);
			for (StringCipher.position = 4; StringCipher.position < chars.length; StringCipher.position++) {
				StringCipher.index = StringCipher.position - 4;
				chars[StringCipher.position] = (char) (int) (chars[StringCipher.position]
																					^ chars[StringCipher.position % 4]
																					^ (StringCipher.index * keySeed));
			}
			
			return new String(chars, 4, chars.length - 4);
		}
	}
	
	static {
		// Must run before the decodeString call below, which reads keySeed.
		initConstants();
		
		digestSizes = new Hashtable<>();
		float complexToFloat = TypedValue.complexToFloat(0);
		// Registers a single name with a 64-byte block as the fallback for lengthOf.
		digestSizes.put(decodeString("", 1 - (complexToFloat > 0.0F ? 1 : (complexToFloat == 0.0F ? 0 : -1))).intern(), new Integer(64));
	}

  static void initConstants() {
    keySeed = 7393221651955012883l;
  }
}
