package util.crypto.core.keys;

import util.core.encoding.primitives.Header;

/** A content-encryption key of the algorithm its identifier names. */
public class Cipher extends util.crypto.core.cipher.Cipher {

    private final byte[] key;

    public Cipher(Header header, byte[] key) {
        super(header);
        this.key = key.clone();
    }

    public byte[] getKey() {
        return key.clone();
    }
}
