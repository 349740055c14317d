/*
 * Key holder for Hmac; it keeps its own copy of the given byte range, so later writes to the
 * caller's array do not change it.
 */
package util.crypto;

final class ByteMessage
					implements Message {
	private byte[] data;
	
	public byte[] getData() {
		return data;
	}
	
	public ByteMessage(byte[] phException) {
		this(phException, 0, phException.length);
	}
	
	public ByteMessage(byte[] data, int offset, int length) {
		this.data = new byte[length];
		
		Crypto.copy(data, offset, this.data, 0, length);
	}
}
