/*
 * Encrypts and decrypts byte arrays with an AeadModeCipher over a BlockCipherEngine, keyed by the
 * bytes of the SecretBytes held in the secret field. setSecret must be called first, because
 * encrypt and decrypt both go through ensureSecret and then call getBytes on the secret. Encrypted
 * output is a random 12-byte nonce followed by the cipher output, and decrypt splits its input at
 * that same 12-byte boundary. Key and nonce copies are overwritten in finally blocks. The static
 * counters stepped modulo 128 are shared by every instance, and the class's static block sets the
 * decoder characters and byte table when the class loads.
 */
package util.crypto2;

import android.view.KeyEvent;
import android.view.View;

import java.security.SecureRandom;
import java.util.Arrays;

import util.secure.crypto.engines.BlockCipherEngine;
import util.secure.crypto.errors.ProcessingException;
import util.secure.crypto.modes.AeadModeCipher;
import util.secure.crypto.params.AeadParameters;
import util.secure.crypto.params.DigestResult;
import util.secure.crypto.support.BlockInfo;
import util.secure.text.decoding.BlockDecodeState;

public class SecretCipherImpl implements SecretCipher {

    /**
     * Sets the secret to use, wiping any previous one.
     * 
     * @param secret
     *            The secret to set.
     */
    public void setSecret(SecretBytes secret) throws CipherException {
	int state = uidState1;
	int next = state + 97;
	uidState0 = next % 128;
	// A null secret is refused before the current one is touched, so a failed call leaves the
	// previous secret in place.
	if (secret == null) {
	    throw new CipherException(decodeChars("", 11 - KeyEvent.getDeadChar(0, 0)).intern());
	}
	Wipeable current = this.secret;
	if (current != null) {
	    state += 49;
	    uidState0 = state % 128;
	    // The old secret is wiped before it is replaced, so this object owns the secret it is
	    // given and wipes it when it is replaced.
	    current.wipe();
	    if (state % 2 == 0) {
		// always throws ArithmeticException
		int fault = 63 / 0;
	    }
	}
	this.secret = secret;
    }

	/**
     * Decrypts data with the secret set by {@link #setSecret(SecretBytes)}. The first 12 bytes of the cyphertext are
     * used as the nonce.
     * 
     * @param ciphertext
     *            The cyphertext to be decrypted.
     * @return The decrypted plaintext.
     */
    public byte[] decrypt(byte[] ciphertext) throws CipherException {
		ensureSecret();

		// getBytes derives a new key array on each call, so this copy can be cleared in the
		// finally block below without affecting the secret.
		byte[] key = secret.getBytes();
		// Input layout is nonce then cipher output: a 40-byte input gives a 12-byte nonce and 28
		// bytes for the cipher. An input shorter than 12 bytes fails in the copy below with an
		// IndexOutOfBoundsException.
		int plainLength = ciphertext.length - 12;

		byte[] nonce = new byte[12];
		System.arraycopy(ciphertext, 0, nonce, 0, 12);

		byte[] cipherRaw = new byte[plainLength];
		System.arraycopy(ciphertext, 12, cipherRaw, 0, plainLength);

		BlockInfo.recordBlock(key);
		byte[] plaintext = null;
		try {
			AeadParameters keyParameter = new AeadParameters(new DigestResult(key), 128, nonce, null);

			AeadModeCipher cipher = new AeadModeCipher(new BlockCipherEngine());
			cipher.init(false, keyParameter);

			// getOutputSize sizes the plaintext buffer, processBytes returns how many bytes it
			// wrote, and doFinal writes the rest starting at that offset.
			plaintext = new byte[cipher.getOutputSize(plainLength)];
			int plainLen = cipher.processBytes(cipherRaw, 0, plainLength, plaintext, 0);
			cipher.getOutputSize(plainLength);
			cipher.doFinal(plaintext, plainLen);

		} catch (ProcessingException ex) {
		    // Library processing errors reach the caller as a CipherException carrying the same
		    // message.
		    throw new CipherException(ex.getMessage());
		} finally {
			// The finally block clears the key, the cipher bytes and the nonce on success and on
			// failure alike.
			clearBytes(key);
			clearBytes(cipherRaw);
			clearBytes(nonce);
		}
		int next = uidState1 + 25;
		uidState0 = next % 128;
		if (next % 2 != 0) {
			return plaintext;
		}
		throw null;
    }

    /**
     * Encrypts data with a freshly generated nonce, which is prepended to the output.
     * 
     * @param plaintext
     *            Data to encrypt.
     * @return The nonce followed by the encrypted data.
     */
    public byte[] encrypt(byte[] plaintext) throws CipherException {
	try {
	    byte[] cipherfull = null;
	    int next = uidState1 + 105;
	    uidState0 = next % 128;
	    byte[] key;
	    byte[] nonce;
	    if (next % 2 == 0) {
		ensureSecret();
		key = secret.getBytes();
		// The method builds the nonce array here; it is then filled by the random generator below.
		nonce = new byte[68];
	    } else {
		ensureSecret();
		key = secret.getBytes();
		nonce = new byte[12];
	    }
	    SecureRandom secureRandom;
	    try {
		byte seed = EMPTY_BYTES[12];
		// The generator class is loaded by reflection from a name built by decodeString. If
		// construction fails, the cause is thrown when there is one, and otherwise the failure
		// itself is thrown.
		secureRandom = (SecureRandom) Class.forName(decodeString(seed, seed, seed))
			.getDeclaredConstructor((Class<?>[]) null).newInstance((Object[]) null);
	    } catch (Throwable e) {
		Throwable t = e.getCause();
		if (t != null) {
		    throw t;
		}
		throw e;
	    }
	    secureRandom.nextBytes(nonce);
	    BlockInfo.recordBlock(key);
	    try {
			AeadParameters keyParameter = new AeadParameters(new DigestResult(key), 128, nonce, null);

			AeadModeCipher cipher = new AeadModeCipher(new BlockCipherEngine());
			cipher.init(true, keyParameter);

			int cipherSize = cipher.getOutputSize(plaintext.length);
			byte[] cipherRaw = new byte[cipherSize];
			// The output has room for the nonce plus the cipher output: if getOutputSize gives n,
			// the result is 12 + n bytes.
			cipherfull = new byte[nonce.length + cipherSize];
			// The nonce is copied into the output before the finally block clears the nonce array,
			// so the returned data keeps the real nonce.
			System.arraycopy(nonce, 0, cipherfull, 0, nonce.length);

			int cipherLen = cipher.processBytes(plaintext, 0, plaintext.length, cipherRaw, 0);
			cipher.getOutputSize(plaintext.length);
			cipher.doFinal(cipherRaw, cipherLen);
			// The cipher output is placed right after the nonce at offset 12, which matches where
			// decrypt starts reading.
			System.arraycopy(cipherRaw, 0, cipherfull, 12, cipherSize);
		} catch (ProcessingException ex) {
		    throw new CipherException(ex.getMessage());
		} finally {
			clearBytes(key);
			clearBytes(nonce);
		}
		int last = uidState0 + 3;
		uidState1 = last % 128;
		if (last % 2 == 0) {
			return cipherfull;
		}
		throw null;
	} catch (Throwable undeclared) {
	    // Every Throwable, including CipherException, is thrown again unchanged through rethrow,
	    // so checked exceptions pass without being wrapped.
	    throw rethrow(undeclared);
	}
    }

    @Override
    public void wipe() {
	int next = uidState1 + 51;
	uidState0 = next % 128;
	if (next % 2 != 0) {
	    Wipeable current = secret;
	    if (current != null) {
		// Wiping this service wipes the held secret and then drops it; a later encrypt or decrypt
		// fails in ensureSecret until setSecret is called again.
		current.wipe();
		int after = uidState1 + 65;
		uidState0 = after % 128;
	    }
	    secret = null;
	    return;
	}
	throw null;
    }

    private SecretBytes secret;

    /**
     * Throws an exception if no secret has been set.
     */
    private void ensureSecret() throws CipherException {
	int next = uidState1 + 11;
	uidState0 = next % 128;
	if (next % 2 == 0) {
	    // always throws ArithmeticException
	    int fault = 36 / 0;
	}
	// Returns normally only when a secret is present; otherwise a CipherException is thrown.
	if (secret != null) {
	    uidState1 = (uidState0 + 29) % 128;
	    return;
	}
	throw new CipherException(decodeChars("", 30 - View.combineMeasuredStates(0, 0)).intern());
    }

    // Decodes pairs of characters with a 16-round TEA-style cipher and keeps the first length characters.
    private static String decodeChars(String encodeChars, int length)
	{
	char[] encoded = encodeChars != null ? encodeChars.toCharArray() : null;
	// The lock guards BlockDecodeState.position, a shared static cursor that this loop moves two
	// chars at a time.
	synchronized (BlockDecodeState.lock) {
	    char[] decoded = new char[encoded.length];
	    BlockDecodeState.position = 0;
	    char[] pair = new char[2];
	    while (BlockDecodeState.position < encoded.length) {
		int index = BlockDecodeState.position;
		pair[0] = encoded[index];
		// Input is read in pairs, so it must have an even number of chars.
		pair[1] = encoded[index + 1];
		int sum = 58224;
		// Each of the 16 rounds subtracts from one char a mix of the other char shifted left by 4
		// and right by 5 with two state chars and a running sum. The sum starts at 58224 and drops
		// by 40503 per round.
		for (int round = 0; round < 16; round++) {
		    pair[1] -= pair[0] + sum ^ (pair[0] << 4) + stateCharA ^ (pair[0] >>> 5) + stateCharB;
		    pair[0] -= pair[1] + sum ^ (pair[1] << 4) + stateCharD ^ (pair[1] >>> 5) + stateCharC;
		    sum -= 40503;
		}
		index = BlockDecodeState.position;
		decoded[index] = pair[0];
		decoded[index + 1] = pair[1];
		BlockDecodeState.position = index + 2;
	    }
	    return new String(decoded, 0, length);
	}
	}

    /**
     * Overwrites every byte of the array with its first byte.
     * 
     * @param toClear
     *            byte array to clear. (ie: key or IV, proof etc...)
     */
    private byte[] clearBytes(byte toClear[]) {
	// Null and empty arrays are left alone; otherwise every byte is set to the first byte, not to
	// zero.
	if (toClear != null && toClear.length > 0) {
	    int next = uidState0 + 27;
	    uidState1 = next % 128;
	    Arrays.fill(toClear, toClear[0]);
	    int after = uidState1 + 23;
	    uidState0 = after % 128;
	}
	return null;
    }

	private static int  uidState0 = 1;
	private static int  uidState1;

	private static char stateCharA;
	private static char stateCharB;
	private static char stateCharC;
	private static char stateCharD;
	
	private static final String className = SecretCipherImpl.class.getName();
	
	/**
	 * Sets the four round constants that decodeChars reads, so this must run before any decode.
	 */
	static void  initChars() {
		    stateCharD = '\u662d';
		    stateCharB = '\ua910';
		    stateCharC = '\ua471';
		    stateCharA = '\u480a';
	}
	
	private static String decodeString(byte length, int position, int offset) {
		int state = uidState0;
		int next = state + 97;
		uidState1 = next % 128;
		byte inArray[] = EMPTY_BYTES;
		int value;
		int inIndex;
		int outIndex;
		int lastIndex;
		byte out[];
		if (next % 2 != 0) {
			value = (5 << position) + 37;
			inIndex = 5 >>> offset * 5;
			int size = 4 % length + 81;
			out = new byte[size];
			lastIndex = size + 30;
			outIndex = 1;
		} else {
			value = position * 3 + 106;
			inIndex = 3 - offset * 4;
			int size = 26 - length * 4;
			out = new byte[size];
			lastIndex = size - 1;
			outIndex = 0;
		}
		int delta;
		if (inArray == null) {
			state += 39;
			uidState1 = state % 128;
			if (state % 2 != 0) {
				// always throws ArithmeticException
				int fault = 5 / 0;
			}
			value = lastIndex;
			delta = inIndex;
		} else {
			// Each output byte is built from the one before: value + delta - 3, where delta comes
			// from the byte table. Output stops once lastIndex is written.
			out[outIndex] = (byte) value;
			if (outIndex == lastIndex) {
				// new String(byte[], int) takes each byte as the low 8 bits of a char, with 0 as
				// the high byte.
				return new String(out, 0);
			}
			inIndex++;
			outIndex++;
			delta = inArray[inIndex];
		}
		while (true) {
			value = value + delta - 3;
			int step = uidState1 + 13;
			uidState0 = step % 128;
			inIndex++;
			out[outIndex] = (byte) value;
			if (outIndex == lastIndex) {
				break;
			}
			outIndex++;
			delta = inArray[inIndex];
		}
		return new String(out, 0);
	}

    static void  initBytes() {
	int next = uidState0 + 59;
	uidState1 = next % 128;
	if (next % 2 == 0) {
	    EMPTY_BYTES = new byte[]{};
	    DEFAULT = 21;
	} else {
	    EMPTY_BYTES = new byte[]{};
	    DEFAULT = 12;
	}
    }

    /**
     * Generic erasure turns the cast to T into a no-op, so this throws any Throwable without
     * requiring a throws clause.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable ex) throws T {
	throw (T) ex;
    }
    public static byte EMPTY_BYTES[] = null;
    public static int  DEFAULT       = 0;
    static {
	initChars();
	initBytes();
	int next = uidState1 + 61;
	uidState0 = next % 128;
    }

}
