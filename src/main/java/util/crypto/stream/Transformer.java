/*
 * Turns a Packet into bytes and reports failures as a checked CipherException.
 */
package util.crypto.stream;

public interface Transformer {
	byte[] transform(Packet packet) throws CipherException;
}
