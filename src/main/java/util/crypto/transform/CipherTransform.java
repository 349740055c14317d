/*
 * Encrypts a packet: a subclass supplies the engine for the cipher's header, PacketCodec encodes
 * the packet, and the engine is initialised with true and the key spec, which is wrapped with a
 * SecureRandom when one is set. ProcessingExceptions are rethrown as CipherException with the
 * original as cause. decodeString rebuilds message text from a shared character table while
 * holding DecodeState3.lock.
 */
package util.crypto.transform;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;

import util.crypto.core.cipher.Cipher;
import util.crypto.core.engine.CipherEngine;
import util.crypto.core.engine.CipherParams;
import util.crypto.core.engine.ProcessingException;
import util.core.encoding.primitives.Header;
import util.crypto.core.keys.KeySpec;
import util.crypto.core.keys.RandomizedParams;
import util.crypto.stream.BaseTransformer;
import util.crypto.stream.CipherException;
import util.crypto.stream.Packet;
import util.crypto.text.decode.DecodeState3;

/**
 * {@link #transform(Packet)} encrypts a packet with given KeySpec.
 * 
 */
public abstract class CipherTransform extends BaseTransformer {
	/**
	 * decodeString copies its slice of this shared table, using the spec's offset and length.
	 */
	private static char[] encodedChars = {};
	private KeySpec keySpec;
	/**
	 * When non-null, transform wraps the key spec with it in RandomizedParams.
	 */
	private SecureRandom random;

	/**
	 * Rebuilds a string constant from a slice of {@link #encodedChars}:
	 * spec holds offset, length, subtracted delta and rotation.
	 */
	private static String decodeString(boolean reverse, int[] spec, String bits) {
		try {
			byte[] flags = bits != null ? bits.getBytes("ISO-8859-1") : null;
			// The lock is needed because every loop below counts with the static
			// DecodeState3.position, which concurrent callers would otherwise overwrite.
			synchronized (DecodeState3.lock) {
				int offset = spec[0];
				int length = spec[1];
				int delta = spec[2];
				int rotation = spec[3];
				char[] chars = new char[length];
				System.arraycopy(encodedChars, offset, chars, 0, length);
				// With flags, each char becomes twice its stored value plus its flag bit minus the
				// previous decoded char, so each output depends on the one before it, e.g. stored
				// 5, flag 1 and previous 3 give 8.
				if (flags != null) {
					char[] decoded = new char[length];
					char previous = '\0';
					for (DecodeState3.position = 0; DecodeState3.position < length; DecodeState3.position++) {
						int i = DecodeState3.position;
						if (flags[i] == 1) {
							decoded[i] = (char) ((chars[i] << 1) + 1 - previous);
						} else {
							decoded[i] = (char) ((chars[i] << 1) - previous);
						}
						previous = decoded[i];
					}
					chars = decoded;
				}
				// Rotation moves the first rotation chars to the end, e.g. length 5 and rotation 2
				// turn abcde into cdeab.
				if (rotation > 0) {
					char[] copy = new char[length];
					System.arraycopy(chars, 0, copy, 0, length);
					System.arraycopy(copy, 0, chars, length - rotation, rotation);
					System.arraycopy(copy, rotation, chars, 0, length - rotation);
				}
				if (reverse) {
					char[] reversed = new char[length];
					for (DecodeState3.position = 0; DecodeState3.position < length; DecodeState3.position++) {
						int i = DecodeState3.position;
						reversed[i] = chars[length - i - 1];
					}
					chars = reversed;
				}
				// Delta is subtracted from every char last, after flags, rotation and reversal are
				// applied.
				if (delta > 0) {
					for (DecodeState3.position = 0; DecodeState3.position < length; DecodeState3.position++) {
						chars[DecodeState3.position] -= spec[2];
					}
				}
				return new String(chars);
			}
		} catch (UnsupportedEncodingException e) {
			// ISO-8859-1 must be supported by every Java platform, so this only turns the checked
			// exception into an unchecked one.
			throw new IllegalStateException(e);
		}
	}

	public CipherTransform(Cipher cipher, KeySpec keySpec) {
		super(cipher);
		this.keySpec = keySpec;
	}
	public byte[] transform(Packet packet) throws CipherException {
		// A new engine is created on each call from the cipher's header.
		CipherEngine engine = createEngine(getCipher().getHeader());
		CipherParams params = keySpec;
		if(random != null){
			params = new RandomizedParams(keySpec, random);
		}
		try	{
			// The packet is encoded before init, and any ProcessingException raised in this block
			// ends in the catch below.
			byte[] content = PacketCodec.encode(packet);
			engine.init(true, params);
			return engine.doFinal(content, 0, content.length);
		} catch(ProcessingException x) {
			// The engine failure is kept as the cause of the rethrown exception.
			throw new CipherException(decodeString(false, new int[]{}, "").intern(), x);
		}
	}
	/**
	 * Subclasses choose the engine and may ignore the header.
	 */
	protected abstract CipherEngine createEngine(Header header);
}
