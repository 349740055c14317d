package util.crypto.core.keys;

import util.crypto.core.engine.CipherParams;

/** Secret key bytes. */
public class KeySpec implements CipherParams {

    private final byte[] key;

    public KeySpec(byte[] key) {
        this.key = key.clone();
    }

    public byte[] getKey() {
        return key.clone();
    }
}
