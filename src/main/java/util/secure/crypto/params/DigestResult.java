package util.secure.crypto.params;

/** Key bytes handed to a cipher or MAC. */
public final class DigestResult {

    private final byte[] key;

    public DigestResult(byte[] key) {
        this.key = key.clone();
    }

    public byte[] getKey() {
        return key;
    }
}
