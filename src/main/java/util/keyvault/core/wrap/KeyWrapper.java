package util.keyvault.core.wrap;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import util.crypto.wrap.KeyFormatException;

/** Wraps a key under an AES key (CBC, no padding: the key must be whole blocks). */
public final class KeyWrapper {

    private KeyWrapper() {
    }

    public static byte[] wrap(byte[] wrapKey, byte[] iv, byte[] key) throws KeyFormatException {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(wrapKey, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(key);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            throw new KeyFormatException(e.getMessage());
        }
    }
}
