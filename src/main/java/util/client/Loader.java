package util.client;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import sdkerror.SdkException;
import sdkinit.InitError;

/**
 * Loads the app's install settings from the package manager, with the given package manager flags.
 */
public final class Loader {
    public Object load(Context context, int flags) throws SdkException {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), flags);
            return new Settings2(info.flags
                    & (ApplicationInfo.FLAG_ALLOW_CLEAR_USER_DATA | ApplicationInfo.FLAG_UPDATED_SYSTEM_APP));
        } catch (PackageManager.NameNotFoundException e) {
            throw new SdkException(InitError.INTERNAL_COMPONENT_ERROR, e.getMessage(), e, null);
        }
    }
}
