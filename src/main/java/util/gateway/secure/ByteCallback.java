/*
 * Receives a byte array through its single onBytes method.
 */
package util.gateway.secure;

public interface ByteCallback {
	void onBytes(final byte[] bytes);
}
