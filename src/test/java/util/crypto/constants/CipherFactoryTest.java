package util.crypto.constants;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

import util.core.crypto.api.CipherMode;
import util.core.crypto.api.CipherType;
import util.core.crypto.api.CryptoException;

public class CipherFactoryTest {
    private static BaseCipher modeCipher(String key) throws CryptoException {
        BaseCipher cipher = (BaseCipher) new CipherFactory().createCipher(CipherType.MODE, key);
        cipher.setup(new CipherSourceImpl(CipherMode.DEFAULT, "iv-source".toCharArray()));
        return cipher;
    }

    @Test
    public void modeCipherRoundTrip() throws Exception {
        byte[] plain = "card data".getBytes(StandardCharsets.UTF_8);
        byte[] sealed = modeCipher("key one").encrypt(plain);
        assertFalse(Arrays.equals(plain, sealed));
        assertArrayEquals(plain, modeCipher("key one").decrypt(sealed));
    }

    @Test
    public void wrongKeyIsRefused() throws Exception {
        byte[] sealed = modeCipher("key one").encrypt("card data".getBytes(StandardCharsets.UTF_8));
        try {
            modeCipher("key two").decrypt(sealed);
            fail();
        } catch (CryptoException expected) {
        }
    }
}
