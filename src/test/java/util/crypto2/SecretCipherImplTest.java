package util.crypto2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

import util.device.ByteCodec;

public class SecretCipherImplTest {
    // RFC 5869, test case 1
    private static final byte[] IKM = ByteCodec.decode("0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b0b");
    private static final byte[] SALT = ByteCodec.decode("000102030405060708090a0b0c");
    private static final byte[] INFO = ByteCodec.decode("f0f1f2f3f4f5f6f7f8f9");

    @Test
    public void keyBlobDerivesTheHkdfKey() {
        byte[] key = new KeyBlob(42 * 8, IKM, INFO, SALT).getBytes();
        assertEquals("3cb25f25faacd57a90434f64d0362f2a2d2d0a90cf1a5a4c5db02d56ecc4c5bf34007208d5b887185865",
                ByteCodec.toHex(key).toLowerCase());
    }

    private static byte[] seal(byte[] key, byte[] plain) throws Exception {
        byte[] nonce = new byte[12];
        nonce[0] = 7;
        Cipher gcm = Cipher.getInstance("AES/GCM/NoPadding");
        gcm.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce));
        byte[] body = gcm.doFinal(plain);
        byte[] out = new byte[12 + body.length];
        System.arraycopy(nonce, 0, out, 0, 12);
        System.arraycopy(body, 0, out, 12, body.length);
        return out;
    }

    @Test
    public void decryptOpensAesGcmUnderTheDerivedKey() throws Exception {
        byte[] plain = "token".getBytes("UTF-8");
        byte[] sealed = seal(new KeyBlob(256, IKM, INFO, SALT).getBytes(), plain);
        SecretCipherImpl cipher = new SecretCipherImpl();
        cipher.setSecret(new KeyBlob(256, IKM, INFO, SALT));
        assertArrayEquals(plain, cipher.decrypt(sealed));
    }

    @Test
    public void wrongKeyFailsTheTagCheck() throws Exception {
        byte[] sealed = seal(new KeyBlob(256, IKM, INFO, SALT).getBytes(), "token".getBytes("UTF-8"));
        SecretCipherImpl cipher = new SecretCipherImpl();
        cipher.setSecret(new KeyBlob(256, INFO, INFO, SALT));
        try {
            cipher.decrypt(sealed);
            fail();
        } catch (CipherException expected) {
        }
    }
}
