package util.credential;

import android.app.KeyguardManager;
import android.content.Context;

import auth.DeviceStatus;
import auth.SupportStatus;

/**
 * What the device offers to confirm the user: biometrics, and a secure lock screen.
 */
final class CredentialSupport {
    private CredentialSupport() {
    }

    static SupportStatus getStatus(Context context) {
        return CredentialManager.getInstance(context).getStatusSupport();
    }

    static DeviceStatus getDeviceStatus(Context context) {
        KeyguardManager keyguard = context.getSystemService(KeyguardManager.class);
        return keyguard != null && keyguard.isDeviceSecure() ? DeviceStatus.SUPPORTED : DeviceStatus.NOT_SUPPORTED;
    }
}
