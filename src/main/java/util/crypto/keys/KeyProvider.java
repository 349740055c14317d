/*
 * Contract for storing and returning a key, with a readiness check.
 */
package util.crypto.keys;

public interface KeyProvider {
    byte[] getKey() throws CryptoException;
    void setKey(byte[] key) throws CryptoException;
    boolean isReady();
}
