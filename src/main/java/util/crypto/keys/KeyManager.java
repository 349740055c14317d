/*
 * Lazily creates and caches one instance each of three services, returned by class-synchronized
 * static getters so concurrent first calls cannot build two copies. After the first call a getter
 * keeps returning the cached object.
 */
package util.crypto.keys;

public final class KeyManager {
    /**
     * Cached instances; each stays null until its getter first runs and is never reset here.
     */
    private static KeyProvider keyInstance;
    private static AuthRequest primaryInstance;
    private static FormItem storeInstance;

    private static int counter = 1;
    private static int index;

    public static synchronized AuthRequest getPrimaryProvider() throws CryptoException {
        int i = counter + 45;
        index = i % 128;
        if (primaryInstance == null) primaryInstance = new DefaultAuthRequest();
        AuthRequest result = primaryInstance;
        // Stepped modulo 128; with counter 1 this sets index to 56.
        int i2 = counter + 56 - 1;
        index = i2 % 128;
        return result;
    }

    public static synchronized KeyProvider getKeyProvider() throws CryptoException {
        int i = (index ^ 51) + ((index & 51) << 1);
        counter = i % 128;
        if (i % 2 == 0) {
            int i1 = 13 / 0;
        }
        if (keyInstance == null) {
            keyInstance = new DefaultKeyProvider();
            int i2 = (index ^ 15) + ((index & 15) << 1);
            counter = i2 % 128;
        }
        KeyProvider result = keyInstance;
        int i3 = ((index | 5) << 1) - (index ^ 5);
        counter = i3 % 128;
        return result;
    }

    public static synchronized FormItem getStore() throws CryptoException {
        int i = ((counter | 25) << 1) - (counter ^ 25);
        index = i % 128;
        if (storeInstance == null) {
            // AuthState is stored under the FormItem type, so callers see only that type.
            storeInstance = new AuthState();
            int i2 = index + 56 - 1;
            counter = i2 % 128;
        }
        FormItem result = storeInstance;
        int i3 = counter + 9;
        index = i3 % 128;
        return result;
    }
}
