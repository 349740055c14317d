package util.crypto.hash;

import static org.junit.Assert.assertEquals;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class DigestUtilsTest {

    @Test
    public void keyedHashIsHmacSha256() throws Exception {
        // RFC 4231, test case 2
        byte[] data = "what do ya want for nothing?".getBytes(StandardCharsets.US_ASCII);
        byte[] mac = DigestUtils.keyedHash("Jefe".getBytes(StandardCharsets.US_ASCII), data, 0, data.length);
        assertEquals("5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843",
                String.format("%064x", new BigInteger(1, mac)));
    }
}
