package util.crypto.constants;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import util.core.crypto.api.CipherSource;
import util.core.crypto.api.CryptoException;

/**
 * AES-CBC with PKCS#5 padding; the key is the SHA-256 of the key string and the IV the first 16 bytes
 * of the SHA-256 of the source's characters.
 */
final class DelegateCipher {

    private byte[] key;
    private byte[] iv;

    DelegateCipher(String key) throws CryptoException {
        setKey(key);
    }

    private static byte[] sha256(String text) throws CryptoException {
        try {
            return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new CryptoException(e.getMessage());
        }
    }

    void setKey(String key) throws CryptoException {
        this.key = sha256(key);
    }

    void init(String key, CipherSource source) throws CryptoException {
        setKey(key);
        byte[] hash = sha256(new String(source.toCharArray()));
        iv = new byte[16];
        System.arraycopy(hash, 0, iv, 0, 16);
    }

    private byte[] run(int mode, byte[] data) throws CryptoException {
        if (iv == null) {
            throw new CryptoException("cipher not set up");
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new CryptoException(e.getMessage());
        }
    }

    byte[] encrypt(byte[] data) throws CryptoException {
        return run(Cipher.ENCRYPT_MODE, data);
    }

    byte[] decrypt(byte[] data) throws CryptoException {
        return run(Cipher.DECRYPT_MODE, data);
    }

    byte[] doFinal(byte[] data) {
        return data;
    }

    byte[] finalizeBlock(byte[] data) {
        return data;
    }

    void reset() {
        iv = null;
    }
}
