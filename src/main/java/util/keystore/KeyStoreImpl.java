package util.keystore;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import util.crypto.keys.CryptoException;

/** The process-wide keystore: entries kept as private copies, passwords compared in constant time. */
final class KeyStoreImpl implements KeyStore {

	private final Map<String, byte[]> entries = new ConcurrentHashMap<>();

	@Override
	public boolean verifyPassword(char[] password, char[] other) throws CryptoException {
		if (password == null || other == null) {
			throw new CryptoException("password is null");
		}
		return MessageDigest.isEqual(toBytes(password), toBytes(other));
	}

	private static byte[] toBytes(char[] chars) {
		ByteBuffer buffer = StandardCharsets.UTF_8.encode(CharBuffer.wrap(chars));
		byte[] bytes = new byte[buffer.remaining()];
		buffer.get(bytes);
		return bytes;
	}

	@Override
	public byte[] getEntry(String alias) throws CryptoException {
		byte[] entry = entries.get(checked(alias));
		return entry == null ? null : entry.clone();
	}

	@Override
	public void removeEntry(String alias) throws CryptoException {
		entries.remove(checked(alias));
	}

	@Override
	public boolean containsEntry(String alias) throws CryptoException {
		return entries.containsKey(checked(alias));
	}

	@Override
	public void removeAll() {
		entries.clear();
	}

	@Override
	public void setEntry(String alias, byte[] entry) throws CryptoException {
		if (entry == null) {
			throw new CryptoException("entry is null");
		}
		entries.put(checked(alias), entry.clone());
	}

	private static String checked(String alias) throws CryptoException {
		if (alias == null || alias.isEmpty()) {
			throw new CryptoException("alias is empty");
		}
		return alias;
	}
}
