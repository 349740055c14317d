package util.records;

import android.content.Context;

import util.sdk.data.store.JsonStore;

/** The SDK's settings cache: a json store file of its own. */
public class CacheStore extends JsonStore {
    public CacheStore(final Context context, final String name) {
        super(context, name);
    }
}
