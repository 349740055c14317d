package util.arrays;

import java.nio.charset.StandardCharsets;

/** Text of bytes. */
public final class CredentialManager {

    private CredentialManager() {
    }

    /** The UTF-8 text the bytes hold. */
    public static String decodeText(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
