package util.crypto.core.keys;

import util.crypto.core.engine.Key2;

/** Secret key bytes. */
public class KeySpec implements Key2 {

    private final byte[] key;

    public KeySpec(byte[] key) {
        this.key = key.clone();
    }

    public byte[] getKey() {
        return key.clone();
    }
}
