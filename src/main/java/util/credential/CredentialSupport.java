package util.credential;

import android.content.Context;

import auth.DeviceStatus;
import auth.SupportStatus;
import util.sdk.core.security.DeviceSecurity;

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
        return DeviceSecurity.isSecure(context) ? DeviceStatus.SUPPORTED : DeviceStatus.NOT_SUPPORTED;
    }
}
