package util.crypto.core.engine;

/** Generated algorithm parameters (an IV). */
public final class GeneratedParameters {

    private final byte[] iv;

    public GeneratedParameters(byte[] iv) {
        this.iv = iv.clone();
    }

    public byte[] getIv() {
        return iv.clone();
    }
}
