package util.core.encoding.support;

import java.util.Locale;

import util.device.ByteCodec;

/** Lower-case hex text of bytes. */
public final class HexEncoder {

    private HexEncoder() {
    }

    public static String toHex(byte[] data) {
        return ByteCodec.toHex(data).toLowerCase(Locale.ROOT);
    }
}
