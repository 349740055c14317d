package util.sdk.core.keyguard;

import util.credential.AuthListener;
import util.credential.KeyguardHelper;
import util.sdk.core.credential.BiometricSession;

/** A biometric authentication: the prompt's outcome comes to the callback, the card holder's answer to the listener. */
public class KeyguardAuthRequest extends BiometricSession {
    private final KeyguardHelper.AuthCallback callback;
    private final AuthListener listener;

    public KeyguardAuthRequest(KeyguardHelper.AuthCallback callback, AuthListener listener) {
        this.callback = callback;
        this.listener = listener;
    }
}
