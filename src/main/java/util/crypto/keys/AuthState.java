package util.crypto.keys;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

/** The in-memory key store: each master key holds its wrapped key and a copy of its entries. */
final class AuthState implements FormItem {

    private final Map<ByteBuffer, byte[]> wrappedKeys = new HashMap<>();
    private final Map<ByteBuffer, Map<Object, byte[]>> stored = new HashMap<>();

    @Override
    public synchronized void put(byte[] masterKey, byte[] wrappedKey, Map entries) throws CryptoException {
        if (masterKey == null || wrappedKey == null) {
            throw new CryptoException("master key or wrapped key missing");
        }
        Map<Object, byte[]> copy = new HashMap<>();
        for (Object o : entries.entrySet()) {
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) o;
            copy.put(entry.getKey(), ((byte[]) entry.getValue()).clone());
        }
        ByteBuffer master = ByteBuffer.wrap(masterKey.clone());
        wrappedKeys.put(master, wrappedKey.clone());
        stored.put(master, copy);
    }
}
