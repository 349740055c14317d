package util.core.crypto.api;

/** An internal cipher, set up once before use. */
public interface ChunkSource {

    void setup(CipherSource source) throws CryptoException;
}
