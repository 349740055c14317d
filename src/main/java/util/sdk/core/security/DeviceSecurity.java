package util.sdk.core.security;

import android.app.KeyguardManager;
import android.content.Context;

/** Whether the device is protected by a PIN, pattern or password. */
public final class DeviceSecurity {
    private DeviceSecurity() {
    }

    public static boolean isSecure(Context context) {
        KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard != null && keyguard.isDeviceSecure();
    }
}
