package util.sdk.data.factory;

import util.app.AppContextHolder;
import util.records.CacheStore;
import util.sdk.data.provider.Provider;

/**
 * Factory class to create cache store instances.
 */
public final class StoreFactory {

    /**
     * Create a cache store for the application context.
     *
     * @return The cache store instance.
     */
    public static CacheStore createSettings() {
        // The store is built from the shared application context, so callers pass no context.
        CacheStore cacheStore = Provider.getInstance(AppContextHolder.getInstance().getContext());
        return cacheStore;
    }
}
