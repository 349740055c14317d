package util.crypto.core.factory;

import java.security.SecureRandom;

import util.core.encoding.primitives.Header;
import util.crypto.core.keys.Cipher;

/** Generates random content-encryption keys. */
public final class KeyGenerators {

    private KeyGenerators() {
    }

    public static Cipher generate(Header oid, int bits, SecureRandom random) {
        if (bits <= 0 || bits % 8 != 0) {
            throw new IllegalArgumentException("key size must be a positive multiple of 8: " + bits);
        }
        byte[] key = new byte[bits / 8];
        random.nextBytes(key);
        return new Cipher(oid, key);
    }
}
