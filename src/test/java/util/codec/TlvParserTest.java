package util.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.ByteBuffer;
import java.util.Map;

import org.junit.Test;

public class TlvParserTest {
    private static final byte[] PAN = {0x5a};
    private static final byte[] EXPIRY = {0x5f, 0x24};

    @Test
    public void encodedTlvIsParsedBack() {
        byte[] pan = {0x41, 0x11, 0x11, 0x11};
        byte[] expiry = {0x27, 0x12, 0x31};
        byte[] tlv = ByteUtils.mix(SealedBlob.wrapBytes(PAN, pan), SealedBlob.wrapBytes(EXPIRY, expiry));
        Map<ByteBuffer, SealedBlob> found = TlvParser.parseMap(tlv, PAN, EXPIRY);
        assertArrayEquals(pan, found.get(ByteBuffer.wrap(PAN)).getPlainCopy());
        assertArrayEquals(expiry, found.get(ByteBuffer.wrap(EXPIRY)).getPlainCopy());
        // the same values inside a constructed template (tag 0x70)
        byte[] record = SealedBlob.wrapBytes(new byte[]{0x70}, tlv);
        assertArrayEquals(expiry, TlvParser.findValue(record, EXPIRY));
    }

    @Test
    public void replacedValueIsParsedBackAndATooLongOneLeavesTheBuffer() {
        byte[] tlv = SealedBlob.wrapBytes(PAN, new byte[]{0x41, 0x11});
        byte[] replaced = TlvParser.replaceValue(tlv, PAN, new byte[]{0x52, 0x22, 0x33});
        assertArrayEquals(new byte[]{0x52, 0x22, 0x33}, TlvParser.findValue(replaced, PAN));
        assertArrayEquals(tlv, TlvParser.replaceValue(tlv, PAN, new byte[200]));
    }

    @Test
    public void lengthPastTheBufferGivesNoValue() {
        byte[] shortBuffer = {0x5a, 0x08, 0x41, 0x11};
        assertTrue(TlvParser.parseMap(shortBuffer, PAN).isEmpty());
        assertEquals(0, TlvParser.findValue(shortBuffer, PAN).length);
    }
}
