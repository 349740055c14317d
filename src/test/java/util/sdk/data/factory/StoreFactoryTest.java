package util.sdk.data.factory;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import util.app.AppContextHolder;
import util.records.CacheStore;

@RunWith(RobolectricTestRunner.class)
public class StoreFactoryTest {
    @Test
    public void settingSavedIsReadBackByANewStore() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().init(context);
        CacheStore settings = StoreFactory.createSettings();
        settings.putInt("version", 42);
        settings.save();

        CacheStore reopened = new CacheStore(context, "settings");
        assertEquals(42, reopened.getInt("version", -1));
        assertEquals(-1, reopened.getInt("missing", -1));
    }
}
