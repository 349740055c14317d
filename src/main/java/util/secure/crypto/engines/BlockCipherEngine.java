package util.secure.crypto.engines;

/** The AES block cipher. */
public final class BlockCipherEngine {

    public String getAlgorithm() {
        return "AES";
    }
}
