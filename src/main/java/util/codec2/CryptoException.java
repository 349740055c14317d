package util.codec2;

/** One link of a {@link ChainLookup}: resolves a key to the next link, or null when it has none. */
public interface CryptoException {

    CryptoException resolve(ByteBlock key);
}
