package util.crypto;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/** SHA-256, computed by the platform's MessageDigest. */
final class Digest256 implements SizedDigest {

	private final MessageDigest md;

	Digest256() {
		try {
			md = MessageDigest.getInstance("SHA-256");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public int doFinal(byte[] output, int offset) {
		byte[] hash = md.digest();
		System.arraycopy(hash, 0, output, offset, hash.length);
		return hash.length;
	}

	@Override
	public String getName() {
		return md.getAlgorithm();
	}

	@Override
	public int getDigestSize() {
		return md.getDigestLength();
	}

	@Override
	public void reset() {
		md.reset();
	}

	@Override
	public void update(byte[] data, int offset, int length) {
		md.update(data, offset, length);
	}

	@Override
	public int getBlockLength() {
		return 64;
	}
}
