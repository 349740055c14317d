package util.crypto.keys;

import java.util.Map;

/** The store of registered keys. */
public interface FormItem {

    /** Stores {@code entries} (label to key bytes) with the wrapped key, under the master key. */
    void put(byte[] masterKey, byte[] wrappedKey, Map entries) throws CryptoException;
}
