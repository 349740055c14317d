/*
 * Checked exception carrying only a message, declared by the KeyManager getters and KeyProvider.
 */
package util.crypto.keys;

public final class CryptoException extends Exception {
    public CryptoException(String message) {
        super(message);
    }

    private static final long serialVersionUID = -804346034704381127L;
}
