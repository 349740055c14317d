/*
 * Stores the Cipher given at construction and exposes it to subclasses that implement
 * Transformer's transform.
 */
package util.crypto.stream;

import util.crypto.core.cipher.Cipher;

public abstract 	class BaseTransformer implements Transformer{
	private Cipher cipher;
	public BaseTransformer(Cipher cipher) {
		this.cipher = cipher;
	}
	public Cipher getCipher() {
		return cipher;
	}
}
