package util.sdk.data.provider;

import android.content.Context;

import util.records.CacheStore;

/** Hands out the one settings cache store of the application. */
public final class Provider {
    private static CacheStore instance;

    private Provider() {}

    public static synchronized CacheStore getInstance(final Context context) {
        if (instance == null) {
            instance = new CacheStore(context, "settings");
        }
        return instance;
    }
}
