package util.h.xy.token;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import util.app.AppContextHolder;

@RunWith(RobolectricTestRunner.class)
public class TokenProviderTest {
    @Test
    public void theFlagIsSetForAnAppTheUserMayClearButNotForAnUpdatedSystemApp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.getInstance().init(app);
        assertTrue(TokenProvider.checkFlag());
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        info.flags = (info.flags & ~ApplicationInfo.FLAG_ALLOW_CLEAR_USER_DATA) | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP;
        assertFalse(TokenProvider.checkFlag());
    }
}
