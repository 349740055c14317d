/*
 * A one-method contract for anything that can render itself as bytes.
 */
package util.crypto.stream;

public interface ByteSource{
	byte[] toBytes();
}
