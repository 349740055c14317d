package util.crypto.keys;

/** Holds the current key in memory; a copy goes in and out. */
final class DefaultKeyProvider implements KeyProvider {

    private byte[] key;

    @Override
    public synchronized byte[] getKey() throws CryptoException {
        if (key == null) {
            throw new CryptoException("no key set");
        }
        return key.clone();
    }

    @Override
    public synchronized void setKey(byte[] key) throws CryptoException {
        if (key == null || key.length == 0) {
            throw new CryptoException("empty key");
        }
        this.key = key.clone();
    }

    @Override
    public synchronized boolean isReady() {
        return key != null;
    }
}
