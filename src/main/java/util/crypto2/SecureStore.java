package util.crypto2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import util.codec.ByteUtils;
import util.device.ByteCodec;
import util.sdk.text.decode.DecodeState2;

import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Iterator;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A preference-backed secure store for raw byte key/value pairs.
 *
 * <p>Raw keys and raw values are encoded before they are used in preferences,
 * while values are encrypted with a key blob built from the key material of an
 * externally provided {@link XorMask}, a random value kept in the same
 * {@link SharedPreferences} instance and an internal header.</p>
 */
public class SecureStore {
	private static char[] charTable;

	private static boolean fromString;

	private static int charOffset;

	private static boolean fromBytes;

	public static int modeNone = 0;

	public static byte[] EMPTY = null;

	/**
	 * Prefix of the header built by {@link #buildHeader()}.
	 */
	private static final byte[] HEADER;

	private static final String CLASS_NAME;

	private SharedPreferences prefs;

	/**
	 * Random 16-byte value kept in preferences and passed to the key blob.
	 */
	private byte[] iv;

	private Lock lock = new ReentrantLock();

	private XorMask keyProvider;

	private Context context;

	private String prefsName;

	private final String encodedKey;

	/**
	 * Creates a secure store backed by Android shared preferences.
	 *
	 * @param context application/activity context used for preference access
	 * @param prefsName shared preferences name
	 * @param provider provider that unmasks the first encryption key material
	 */
	public SecureStore(Context context, String prefsName, XorMask provider) {
		this.keyProvider = provider;
		this.context = context;
		this.prefsName = prefsName;
		this.encodedKey = ByteCodec.encode(prefsName.getBytes());
		initKey();
	}

	/**
	 * Decrypts previously stored encrypted bytes.
	 */
	private byte[] decrypt(byte[] raw) throws CipherException {
		if (raw != null) {
			ByteCodec.encode(raw);
		}
		byte[] rawMask = null;
		byte[] header = null;
		KeyBlob keyBlob = null;
		try {
			rawMask = keyProvider.unmask();
			ByteUtils.clear(rawMask);
			header = buildHeader();
			ByteCodec.encode(header);
			ByteCodec.encode(iv);
			keyBlob = new KeyBlob(256, rawMask, iv, header);
			SecretCipherImpl cipher = new SecretCipherImpl();
			cipher.setSecret(keyBlob);
			return cipher.decrypt(raw);
		}
		finally {
			wipe(rawMask);
			wipe(header);
			if (keyBlob != null) {
				keyBlob.wipe();
			}
		}
	}

	/**
	 * Loads the stored 16-byte value, or clears the store and seeds a new random one.
	 */
	private void initKey() {
		prefs = this.context.getSharedPreferences(this.prefsName, 0);
		byte[] loaded = readBytes(encodedKey);
		if (loaded != null && loaded.length != 0) {
			ByteCodec.encode(loaded);
		}
		else {
			clear();
			loaded = new byte[16];
			SecureRandom random;
			try {
				byte seed = EMPTY[12];
				String className = decodeLiteral(seed, seed, seed);
				random = (SecureRandom) Class.forName(className).getDeclaredConstructor().newInstance();
			}
			catch (Throwable t) {
				Throwable cause = t.getCause();
				if (cause != null) {
					throw rethrow(cause);
				}
				throw rethrow(t);
			}
			random.nextBytes(loaded);
			putBytes(encodedKey, loaded);
			ByteCodec.encode(loaded);
		}
		iv = (byte[]) loaded.clone();
	}

	/**
	 * Returns the stored encrypted value for the supplied raw key.
	 */
	private byte[] getStoredValue(byte[] key) {
		String encoded = null;
		byte[] stored = null;
		if (key != null) {
			ByteCodec.encode(key);
			encoded = prefs.getString(ByteCodec.encode(key), null);
			if (encoded != null && !encoded.isEmpty()) {
				stored = ByteCodec.decode(encoded);
				ByteCodec.encode(stored);
			}
		}
		return stored;
	}

	/**
	 * Overwrites every byte of the array with its first byte and returns null.
	 */
	private byte[] wipe(byte[] input) {
		if (input != null && input.length > 0) {
			Arrays.fill(input, input[0]);
		}
		return null;
	}

	/**
	 * Removes a raw key from the store.
	 */
	public void remove(byte[] key) {
		if (key == null) {
			return;
		}
		ByteCodec.encode(key);
		try {
			lock.lock();
			SharedPreferences.Editor editor = prefs.edit();
			editor.remove(ByteCodec.encode(key));
			editor.commit();
			prefs.getString(ByteCodec.encode(key), null);
		}
		finally {
			lock.unlock();
		}
	}

	/**
	 * Stores a plaintext value under a raw key after encrypting it.
	 */
	public void put(byte[] key, byte[] value) throws CodecException {
		if (key != null && value != null) {
			try {
				byte[] encrypted = encrypt(value);
				if (encrypted == null) {
					return;
				}
				ByteCodec.encode(key);
				ByteCodec.encode(encrypted);
				store(key, encrypted);
			}
			catch (CipherException e) {
				throw new CodecException(e.getMessage());
			}
		}
	}

	/**
	 * Removes all values managed by this store.
	 */
	public void clear() {
		try {
			lock.lock();
			SharedPreferences.Editor editor = prefs.edit();
			Iterator<String> iterator = prefs.getAll().keySet().iterator();
			while (iterator.hasNext()) {
				editor.remove(iterator.next());
				editor.commit();
			}
		}
		finally {
			lock.unlock();
		}
	}

	/**
	 * Reads and decodes the preference value stored under the given key.
	 */
	private byte[] readBytes(String preferenceKey) {
		String encoded = prefs.getString(preferenceKey, null);
		if (encoded == null || encoded.isEmpty()) {
			return null;
		}
		byte[] decoded = ByteCodec.decode(encoded);
		ByteCodec.encode(decoded);
		return decoded;
	}

	/**
	 * Returns the decrypted value stored under the raw key, or null.
	 */
	public byte[] getValue(byte[] key) throws CodecException {
		byte[] stored = getStoredValue(key);
		if (stored == null) {
			return null;
		}
		try {
			byte[] plain = decrypt(stored);
			ByteUtils.clear(plain);
			return plain;
		}
		catch (CipherException e) {
			throw new CodecException(e.getMessage());
		}
	}

	/**
	 * Persists the encoded key and encoded encrypted value into shared preferences.
	 */
	private void store(byte[] key, byte[] value) {
		try {
			lock.lock();
			SharedPreferences.Editor editor = prefs.edit();
			ByteCodec.encode(key);
			ByteCodec.encode(value);
			editor.putString(ByteCodec.encode(key), ByteCodec.encode(value));
			editor.commit();
		}
		finally {
			lock.unlock();
		}
	}

	/**
	 * Builds the header passed to the key blob.
	 *
	 * <p>The header contains {@link #HEADER}, one zero byte, the bytes decoded
	 * from an obfuscated literal, and the key size 256 as four bytes.</p>
	 */
	private byte[] buildHeader() {
		byte[] separator = { 0 };
		byte[] prefNameBytes = null;
		byte[] keySizeBytes = null;
		try {
			prefNameBytes = ByteCodec.decode(decodeString(null, TextUtils.getOffsetAfter("", 0) + 127, null, "").intern());
			keySizeBytes = encodeInt(256, new byte[4]);
			byte[] header = new byte[HEADER.length + prefNameBytes.length + keySizeBytes.length + 1];
			System.arraycopy(HEADER, 0, header, 0, HEADER.length);
			int offset = HEADER.length + 0;
			System.arraycopy(separator, 0, header, offset, 1);
			offset += 1;
			System.arraycopy(prefNameBytes, 0, header, offset, prefNameBytes.length);
			System.arraycopy(keySizeBytes, 0, header, offset + prefNameBytes.length, keySizeBytes.length);
			return header;
		}
		finally {
			wipeAll(prefNameBytes, keySizeBytes, separator);
		}
	}

	/**
	 * Persists a decoded byte array under the supplied preference key.
	 */
	private void putBytes(String key, byte[] value) {
		if (key != null && value != null) {
			ByteCodec.encode(value);
			SharedPreferences.Editor editor = prefs.edit();
			editor.putString(key, ByteCodec.encode(value));
			editor.commit();
		}
	}

	/**
	 * Encrypts a plaintext value.
	 */
	private byte[] encrypt(byte[] input) throws CipherException {
		ByteCodec.encode(input);
		KeyBlob keyBlob = null;
		byte[] rawMask = null;
		byte[] header = null;
		try {
			rawMask = keyProvider.unmask();
			ByteUtils.clear(rawMask);
			header = buildHeader();
			ByteCodec.encode(header);
			ByteCodec.encode(iv);
			keyBlob = new KeyBlob(256, rawMask, iv, header);
			SecretCipherImpl cipher = new SecretCipherImpl();
			cipher.setSecret(keyBlob);
			byte[] encrypted = cipher.encrypt(input);
			ByteUtils.clear(input);
			return encrypted;
		}
		finally {
			ByteCodec.encode(input);
			wipe(rawMask);
			wipe(header);
			if (keyBlob != null) {
				keyBlob.wipe();
			}
			ByteCodec.encode(input);
		}
	}

	/**
	 * Clears all provided byte arrays.
	 */
	private void wipeAll(byte[]... values) {
		int length = values.length;
		int index = 0;
		while (index < length) {
			wipe(values[index]);
			index += 1;
		}
	}

	/**
	 * Encodes the requested key size into a 4-byte little-endian array.
	 */
	private byte[] encodeInt(int keySize, byte[] input) {
		if (input == null || input.length < 4) {
			throw new IllegalArgumentException(decodeString(null, 126 - TextUtils.lastIndexOf("", '0', 0), null, "").intern());
		}
		input[0] = (byte) keySize;
		input[1] = (byte) (keySize >> 8);
		input[2] = (byte) (keySize >> 16);
		input[3] = (byte) (keySize >> 24);
		return input;
	}

	/**
	 * Decodes an obfuscated string literal through the character table.
	 */
	private static String decodeString(String literal, int offset, int[] codes, String fallback) {
		byte[] fallbackBytes;
		try {
			fallbackBytes = fallback != null ? fallback.getBytes("") : null;
		}
		catch (UnsupportedEncodingException e) {
			throw rethrow(e);
		}
		char[] literalChars = literal != null ? literal.toCharArray() : null;
		synchronized (DecodeState2.sync) {
			char[] table = charTable;
			int byteOffset = offset;
			int fallbackOffset = charOffset;
			if (fromBytes) {
				int length = fallbackBytes.length;
				DecodeState2.length = length;
				char[] decodedChars = new char[length];
				DecodeState2.pos = 0;
				while (DecodeState2.pos < DecodeState2.length) {
					decodedChars[DecodeState2.pos] = (char) (table[fallbackBytes[DecodeState2.length - 1 - DecodeState2.pos] + byteOffset] - fallbackOffset);
					DecodeState2.pos++;
				}
				return new String(decodedChars);
			}
			else if (fromString) {
				int length = literalChars.length;
				DecodeState2.length = length;
				char[] decodedChars = new char[length];
				DecodeState2.pos = 0;
				while (DecodeState2.pos < DecodeState2.length) {
					decodedChars[DecodeState2.pos] = (char) (table[literalChars[DecodeState2.length - 1 - DecodeState2.pos] - byteOffset] - fallbackOffset);
					DecodeState2.pos++;
				}
				return new String(decodedChars);
			}
			else {
				int length = codes.length;
				DecodeState2.length = length;
				char[] decodedChars = new char[length];
				DecodeState2.pos = 0;
				while (DecodeState2.pos < DecodeState2.length) {
					decodedChars[DecodeState2.pos] = (char) (table[codes[DecodeState2.length - 1 - DecodeState2.pos] - byteOffset] - fallbackOffset);
					DecodeState2.pos++;
				}
				return new String(decodedChars);
			}
		}
	}

	static void initTables() {
		EMPTY = new byte[] {};
		modeNone = 94;
	}

	/**
	 * Decodes an obfuscated string literal from the {@link #EMPTY} table.
	 */
	private static String decodeLiteral(int start, byte base, byte lengthSeed) {
		byte[] data = EMPTY;
		int position = 3 - start * 3;
		int value = base * 3 + 106;
		int size = 26 - lengthSeed * 3;
		byte[] decoded = new byte[size];
		int last = size - 1;
		int outIndex = 0;
		if (data == null) {
			value = position + last - 3;
		}
		while (true) {
			position++;
			decoded[outIndex] = (byte) value;
			if (outIndex == last) {
				return new String(decoded, 0);
			}
			value = value + data[position] - 3;
			outIndex++;
		}
	}

	static void initDefaults() {
		charOffset = 157;
		charTable = new char[0];
		fromBytes = true;
		fromString = true;
	}

	/**
	 * Throws the given throwable without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	static {
		initDefaults();
		initTables();
		HEADER = new byte[] {};
		CLASS_NAME = SecureStore.class.getName();
	}
}
