package util.crypto.constants;

import java.nio.charset.StandardCharsets;

import util.core.crypto.api.CipherSource;
import util.core.crypto.api.CryptoException;

/** XORs the data with the repeated UTF-8 bytes of the key. */
final class XorCipher extends BaseCipher {

    private byte[] keyBytes;

    XorCipher(String key) {
        super(key);
        keyBytes = key.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public void setup(CipherSource source) throws CryptoException {
        if (isInitialized()) {
            throw new CryptoException("cipher already set up");
        }
        initialized = true;
    }

    private byte[] xor(byte[] data) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ keyBytes[i % keyBytes.length]);
        }
        return out;
    }

    @Override
    protected byte[] encrypt(byte[] data) {
        return xor(data);
    }

    @Override
    protected byte[] decrypt(byte[] data) {
        return xor(data);
    }

    @Override
    protected byte[] doFinal(byte[] data) {
        return xor(data);
    }

    @Override
    protected byte[] finalizeBlock(byte[] data) {
        return data;
    }

    @Override
    protected void setKey(String key) {
        keyBytes = key.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    protected void reset() {
    }

    @Override
    protected int maxLength() {
        return Integer.MAX_VALUE;
    }

    @Override
    protected String name() {
        return "XOR";
    }
}
