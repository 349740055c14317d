package util.payment.session;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads a prepared response as a list of bytes; no source gives an empty list.
 */
public final class ByteListSource {
    public List<Byte> read(byte[] source) {
        List<Byte> bytes = new ArrayList<>();
        if (source != null) {
            for (byte b : source) {
                bytes.add(b);
            }
        }
        return bytes;
    }
}
