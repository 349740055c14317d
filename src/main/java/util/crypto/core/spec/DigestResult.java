package util.crypto.core.spec;

/** A digest value, such as an integrity check value. */
public final class DigestResult {

    private final byte[] value;

    public DigestResult(byte[] value) {
        this.value = value.clone();
    }

    public byte[] getValue() {
        return value.clone();
    }
}
