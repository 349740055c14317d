package util.crypto.core.spec;

/** Secret key bytes for a keyed block cipher. */
public class KeySpec extends util.crypto.core.keys.KeySpec {

    public KeySpec(byte[] key) {
        super(key);
    }
}
