package util.lib.crypto.result;

/** The output of a digest or keyed hash. */
public final class DigestResult {

    private final byte[] value;

    public DigestResult(byte[] value) {
        this.value = value;
    }

    public byte[] getValue() {
        return value.clone();
    }
}
