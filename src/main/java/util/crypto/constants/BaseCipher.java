package util.crypto.constants;

import util.core.crypto.api.ChunkSource;
import util.core.crypto.api.CryptoException;

/** Base of the internal ciphers: holds the key and whether setup has run. */
abstract class BaseCipher implements ChunkSource {

    static final Object lock = new Object();

    private String key;
    protected boolean initialized;

    BaseCipher(String key) {
        this.key = key;
    }

    protected String getKey() {
        return key;
    }

    protected boolean isInitialized() {
        return initialized;
    }

    protected abstract byte[] encrypt(byte[] data) throws CryptoException;

    protected abstract byte[] decrypt(byte[] data) throws CryptoException;

    protected abstract byte[] doFinal(byte[] data) throws CryptoException;

    protected abstract byte[] finalizeBlock(byte[] data) throws CryptoException;

    protected abstract void setKey(String key) throws CryptoException;

    protected abstract void reset();

    protected abstract int maxLength();

    protected abstract String name();
}
