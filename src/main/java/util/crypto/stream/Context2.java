/*
 * Supplies a Packet, its Cipher and a way to wrap an output stream.
 */
package util.crypto.stream;

import java.io.OutputStream;

import util.crypto.core.cipher.Cipher;

public interface Context2{
	Packet getPacket();
	Cipher getCipher();
	OutputStream wrap(OutputStream out);
}
