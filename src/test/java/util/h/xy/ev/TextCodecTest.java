package util.h.xy.ev;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class TextCodecTest {

    private static final byte[] TEXT = "foobar".getBytes(StandardCharsets.US_ASCII);

    @Test
    public void base64EncodesAndDecodes() {
        // RFC 4648 test vector
        assertEquals("Zm9vYmFy", new String(Base64Util.encodeAll(TEXT), StandardCharsets.US_ASCII));
        assertArrayEquals(TEXT, Base64Util.decode("Zm9vYmFy"));
        assertArrayEquals(TEXT, Base64Util.decode("Zm9vYmFy".getBytes(StandardCharsets.US_ASCII)));
    }

    @Test
    public void hexEncodesAndDecodes() {
        assertEquals("666f6f626172", new String(StringDecoder.decodeBytes(TEXT), StandardCharsets.US_ASCII));
        assertArrayEquals(TEXT, StringDecoder.decodeStringBytes("666F6F626172"));
        assertEquals("666f6f626172", StringDecoder.decodeToString(TEXT));
    }
}
