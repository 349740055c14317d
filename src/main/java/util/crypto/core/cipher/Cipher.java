package util.crypto.core.cipher;

import util.core.encoding.primitives.Header;

/** A cipher algorithm, named by its object identifier. */
public class Cipher {

    private final Header header;

    public Cipher(Header header) {
        this.header = header;
    }

    public Header getHeader() {
        return header;
    }
}
