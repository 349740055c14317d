/*
 * Streaming hash contract: feed bytes with update, write the result with doFinal.
 */
package util.crypto;

interface Digest {
	int doFinal(byte[] output, int offset);
	
	String getName();
	
	int getDigestSize();
	
	void reset();
	
	void update(byte[] data, int offset, int length);
}
