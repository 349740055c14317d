package util.sdk.core.keyguard;

import util.credential.AuthListener;
import util.sdk.core.credential.KeyguardSession;

/** An authentication by the device credential: the keyguard's answer goes to the listener. */
public class DeviceKeyguardCredential extends KeyguardSession {
    private final AuthListener listener;

    public DeviceKeyguardCredential(AuthListener listener) {
        this.listener = listener;
    }
}
