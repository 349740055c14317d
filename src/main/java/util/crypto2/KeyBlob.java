/*
 * Keeps a key size in bits and private copies of three input arrays, and derives key bytes from
 * them on demand with a KdfGenerator driven by a DigestMac over a DigestEngine. getBytes builds a
 * new generator on every call, so nothing derived is cached in the object. wipe overwrites the
 * stored inputs and then sets them to null. The static counters are stepped modulo 128 and are
 * shared by all instances.
 */
package util.crypto2;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;

import java.util.Arrays;

import util.secure.crypto.digests.DigestEngine;
import util.secure.crypto.generators.KdfGenerator;
import util.secure.crypto.macs.DigestMac;
import util.secure.crypto.params.DerivationParameters;
import util.secure.text.decoding.StringDecodeState;

public final class KeyBlob implements SecretBytes {

	/**
	 * Holds the inputs from which a key of keySize bits is derived.
	 */
	public KeyBlob(final int keySize, final byte[] keyData, final byte[] ivData, final byte[] saltData) {
		// Only a zero size or a null array is rejected here; any other keySize is accepted and is
		// used as it is in getBytes.
		if (keySize == 0 || keyData == null || ivData == null || saltData == null) {
			throw new IllegalArgumentException(decodeString(Color.green(0) + 14, TextUtils.getTrimmedLength(""),
					(char) (63703 - MotionEvent.axisFromString(""))).intern());
		}
		this.keySize = keySize;
		// Cloning means later changes to the caller's arrays do not change the derived key, and
		// wipe never touches the caller's arrays.
		this.keyData = keyData.clone();
		this.ivData = ivData.clone();
		this.saltData = saltData.clone();
	}

	@Override
	public void wipe() {
		int next = stateCounter + 63;
		stateIndex = next % 128;
		if (next % 2 != 0) {
			this.keySize = 0;
			byte[][] arrays = new byte[5][];
			arrays[1] = this.keyData;
			arrays[0] = this.ivData;
			arrays[5] = this.saltData;
			wipeAll(arrays);
		} else {
			this.keySize = 0;
			wipeAll(this.keyData, this.ivData, this.saltData);
		}
		// After the contents are overwritten, the object drops its references to these arrays.
		this.keyData = null;
		this.ivData = null;
		this.saltData = null;
	}

	// Length of the derived key in bits
	private int keySize;

	// Inputs for the key derivation
	private byte[] keyData, ivData, saltData;

	/**
	 * Derives a key from the stored inputs.
	 */
	@Override
	public byte[] getBytes() {
		DigestEngine digest = new DigestEngine();
		KdfGenerator keyGen = new KdfGenerator(new DigestMac(digest));

		// The generator is set up again from the stored inputs on each call, so repeated calls
		// derive the key again from the same data.
		keyGen.init(DerivationParameters.create(this.keyData, this.ivData, this.saltData));

		// keySize is in bits and integer division truncates it: 256 gives a 32-byte key, and 100
		// gives 12 bytes.
		byte[] key = new byte[keySize / 8];
		keyGen.generateBytes(key, 0, key.length);

		int next = stateIndex + 39;
		stateCounter = next % 128;
		if (next % 2 != 0) {
			return key;
		}
		// always throws ArithmeticException
		int fault = 17 / 0;
		return key;
	}

	/**
	 * Overwrites every byte of the array with its first byte.
	 */
	private byte[] wipeArray(byte[] k) {
		int next = stateIndex + 61;
		int state = next % 128;
		stateCounter = state;
		if (k != null) {
			state += 109;
			stateIndex = state % 128;
			if (state % 2 != 0) {
				// always throws ArithmeticException
				int fault = 31 / 0;
			} else if (k.length <= 0) {
				return null;
			}
			// Every element becomes k[0], so a wiped array holds one repeated value, not zeros; an
			// empty array returns before this fill.
			Arrays.fill(k, k[0]);
		}
		return null;
	}

	/**
	 * Wipes all the given byte arrays.
	 */
	private void wipeAll(byte[]... list) {
		int index = 0;
		while (index < list.length) {
			int next = stateIndex + 63;
			stateCounter = next % 128;
			// Arrays are wiped one at a time, and a null element is skipped inside wipeArray.
			wipeArray(list[index]);
			if (next % 2 != 0) {
				index++;
			} else {
				index += 76;
			}
		}
		int last = stateIndex + 99;
		stateCounter = last % 128;
	}
	private static int  stateCounter = 1,stateIndex;
	private static long xorSeed = -7124679514988917891L;
	private static char table[] = {
	};

	// XOR-decodes length characters of the table starting at offset.
	private static String decodeString(int length, int offset, char key) {
		// The lock guards StringDecodeState.position, a static cursor that other decoders share,
		// so concurrent decodes cannot move each other's position.
		synchronized (StringDecodeState.lock) {
			char[] decodedString = new char[length];
			StringDecodeState.position = 0;
			while (StringDecodeState.position < length) {
				int index = StringDecodeState.position;
				// Each output char is the table entry at offset+index, XORed with the low 16 bits
				// of index*xorSeed and with key.
				decodedString[index] = (char)(
					table[offset + index] ^	(index * xorSeed) ^ key );
				StringDecodeState.position = index + 1;
			}
			String result = new String(decodedString);
			return result;
		}
	}	
}
