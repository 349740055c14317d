/*
 * Holds a Cipher and a byte array payload; only the payload can be read, typed as Object.
 */
package util.crypto.stream;

import util.crypto.core.cipher.Cipher;

public final class Packet {
	private Cipher cipher;
	private Object payload;
	public Packet(Cipher cipher, byte[] payload) {
		this.cipher = cipher;
		this.payload = payload;
	}
	public Object getPayload() {
		return payload;
	}
}
