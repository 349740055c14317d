package util.asn.sequence;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import java.io.IOException;
import java.math.BigInteger;

import org.junit.Test;

import util.core.encoding.primitives.EncodablePrimitive;
import util.core.encoding.primitives.EncodingVector;
import util.core.encoding.primitives.Header;
import util.core.encoding.primitives.IntegerConverter;
import util.core.encoding.primitives.SequenceEncoder;
import util.h.xy.dp.ModulusExponent;

public class Asn1RoundTripTest {

    private static byte[] sequence(util.core.encoding.primitives.Encodable... items) throws IOException {
        EncodingVector vector = new EncodingVector();
        for (util.core.encoding.primitives.Encodable item : items) {
            vector.add(item);
        }
        return new SequenceEncoder(vector).getEncoded();
    }

    @Test
    public void pairSequenceEncodesAndParsesBack() throws IOException {
        byte[] der = sequence(new Header("1.2.840.113549.1.1.1"), new IntegerConverter(65537));
        // SEQUENCE { OID 1.2.840.113549.1.1.1, INTEGER 65537 }
        assertEquals("301006092a864886f70d0101010203010001",
                new BigInteger(1, der).toString(16));
        PairSequence pair = PairSequence.getInstance(der);
        assertArrayEquals(der, pair.toASN1Primitive().getEncoded());
        // an empty attribute table gives an empty sequence
        assertEquals(0, new TableToSequence().toSequence().size());
    }

    @Test
    public void modulusAndExponentRoundTrip() throws IOException {
        BigInteger modulus = new BigInteger("c4f1a9e3b7d20581", 16);
        byte[] der = sequence(new IntegerConverter(modulus), new IntegerConverter(3));
        ModulusExponent key = ModulusExponent.getInstance(der);
        assertEquals(modulus, key.getModulus());
        assertEquals(BigInteger.valueOf(3), key.getExponent());
        assertArrayEquals(der, key.toASN1Primitive().getEncoded());
    }

    @Test
    public void badTagAndShortBufferAreRefused() {
        IOException badTag = assertThrows(IOException.class,
                () -> EncodablePrimitive.fromBytes(new byte[] {0x1e, 0x01, 0x00}));
        assertEquals("unknown tag 30 encountered", badTag.getMessage());
        IOException shortBuffer = assertThrows(IOException.class,
                () -> EncodablePrimitive.fromBytes(new byte[] {0x30, 0x05, 0x02, 0x01}));
        assertEquals("corrupted stream - out of bounds length found: 5 >= 2", shortBuffer.getMessage());
    }
}
