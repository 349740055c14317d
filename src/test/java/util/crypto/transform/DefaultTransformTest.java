package util.crypto.transform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

import util.core.encoding.primitives.Header;
import util.crypto.core.keys.KeySpec;
import util.crypto.stream.Packet;

public class DefaultTransformTest {

    @Test
    public void transformEncryptsThePacketWithAesCbc() throws Exception {
        byte[] key = "0123456789abcdef".getBytes(StandardCharsets.US_ASCII);
        byte[] data = "card data to protect".getBytes(StandardCharsets.US_ASCII);
        util.crypto.core.cipher.Cipher aes128Cbc = new util.crypto.core.cipher.Cipher(new Header("2.16.840.1.101.3.4.1.2"));

        byte[] sealed = new DefaultTransform(aes128Cbc, new KeySpec(key)).transform(new Packet(aes128Cbc, data));

        assertEquals(16 + 32, sealed.length);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(sealed, 0, 16));
        assertArrayEquals(data, cipher.doFinal(sealed, 16, sealed.length - 16));
    }
}
