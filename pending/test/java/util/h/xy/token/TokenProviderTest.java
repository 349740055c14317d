package util.h.xy.token;

import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.app.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class TokenProviderTest {
    @Test
    public void theFlagIsOffWhenTheInstallSettingsCannotBeLoaded() {
        // The settings are looked up among system packages only; this app is not one, so Loader's SdkException gives false.
        AppContextHolder.getInstance().init(RuntimeEnvironment.getApplication());
        assertFalse(TokenProvider.checkFlag());
    }
}
