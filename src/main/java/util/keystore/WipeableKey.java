package util.keystore;

import javax.crypto.spec.SecretKeySpec;

import util.arrays.ByteArrays;

/**
 * A modified SecretKeySpec<br>
 * - Wipes its internal byte[] (wipe()).<br>
 * - Keeps its own copy to prevent malevolent modification.
 * 
 */
public final class WipeableKey extends SecretKeySpec {

	/** Serial version UID. */
	private static final long serialVersionUID = 7155901954517287060L;

	/** The internal key bytes. */
	private final byte[] keyBytes;

	/**
	 * Constructor.
	 * 
	 * @param key
	 *            the key material of the secret key
	 * @param algorithm
	 *            the name of the algorithm to be associated with the given key material
	 * @param clean
	 *            wipe the original key
	 * @see SecretKeySpec#SecretKeySpec(byte[], String)
	 */
	public WipeableKey(final byte[] key, final String algorithm, final boolean clean) {
		super(key, algorithm);
		// The copy is taken before the optional wipe below, so clean never zeroes the kept bytes.
		this.keyBytes = key.clone();
		if (clean) {
			ByteArrays.wipe(key);
		}
	}

	/**
	 * Returns the key material in the form of a byte[] object. A copy will be made.
	 * 
	 * @return the internal key material as a byte[] object (copy).
	 */
	@Override
	public byte[] getEncoded() {
		// Callers get a copy, so changing it cannot alter keyBytes.
		return keyBytes.clone();
	}

	/** Wipes the internal key bytes. */
	public void wipe() {
		ByteArrays.wipe(keyBytes);
	}
}
