package util.lib.crypto.digest;

/** The SHA-256 digest. */
public final class DigestEngine {

    public String getAlgorithm() {
        return "SHA256";
    }
}
