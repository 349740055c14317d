/*
 * Pairs opening an output stream with access to the collected data and its Cipher.
 */
package util.crypto.stream;

import java.io.OutputStream;

import util.crypto.core.cipher.Cipher;

public interface Channel{
	OutputStream openStream();
	byte[] getData();
	Cipher getCipher();
}
