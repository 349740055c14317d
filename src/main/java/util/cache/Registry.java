/*
 * Holds key providers indexed by their keys and is filled once through its Builder. Builder.add
 * stores each non-null provider under its getKey value and keeps the first provider seen for a
 * key. build wraps the builder's map in an unmodifiable view. findMatch scans for a PRIMARY
 * provider, getEntry looks one up by key, and values copies the providers into a new list.
 */
package util.cache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Registry {
    private static final String EMPTY = "";
    private Map<String, KeyProvider> entries;

    Registry(final Builder b) {
        // Wrapped so that code holding this registry cannot add or remove entries.
        entries = Collections.unmodifiableMap(b.entries);
    }

    static Builder newBuilder() {
        return new Builder();
    }

    // Returns the first provider of the primary mode, or null if there is none.
    KeyProvider findMatch() {
        Iterator<String> iterator;
        String keyIterator;
        KeyProvider keyProvider;
        iterator = entries.keySet().iterator();

        // HashMap iteration order is unspecified, so when several PRIMARY providers exist, which
        // one is returned is not fixed.
        while (iterator.hasNext()) {
            keyIterator = iterator.next();
            keyProvider = entries.get(keyIterator);
            keyProvider.getKind();
            if (KeyProvider.Mode.PRIMARY == keyProvider.getKind()) {
                return keyProvider;

            }
        }
        return null;
    }

    /**
     * @param name key the provider was registered under
     * @return KeyProvider or null
     */
    public KeyProvider getEntry(final String name) {
        // Returns null for a name that was never registered.
        KeyProvider keyProvider = entries.get(name);
        return keyProvider;
    }

    List<KeyProvider> values() {
        List<KeyProvider> keyProviders;
        Iterator<String> objectIterator;
        String next;
        // A new list on each call, so callers can change it without touching the registry. Its
        // order follows map iteration.
        keyProviders = new ArrayList<KeyProvider>();
        objectIterator = entries.keySet().iterator();
        while (objectIterator.hasNext()) {
            {
                next = objectIterator.next();
                keyProviders.add(entries.get(next));

            }
        }
        return keyProviders;
    }

    final static class Builder {
        private Map<String, KeyProvider> entries;

        {
            entries = new HashMap<String, KeyProvider>();
        }

        protected Builder() {
        }

        // Null providers and keys that are already registered are ignored.
        public Builder add(final KeyProvider keyProvider) {
            if (keyProvider != null) {
                // A duplicate key keeps the earlier provider. Adding A and then B, both keyed "x",
                // leaves A registered.
                if (entries.containsKey(keyProvider.getKey())) {
                    keyProvider.getKey();

                } else {
                    keyProvider.getKey();
                    entries.put(keyProvider.getKey(), keyProvider);

                }
            }

            // Returns the same builder so calls can be chained.
            return this;
        }

        public Registry build() {
            Registry registry = new Registry(this);
            return registry;
        }

    }
}
