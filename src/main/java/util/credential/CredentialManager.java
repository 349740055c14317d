package util.credential;

import android.content.Context;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.CancellationSignal;

import java.util.concurrent.Executor;

import auth.CredentialProvider;
import auth.SupportStatus;

/**
 * Runs the system's authentication for KeyguardHelper: the biometric prompt from API 29 on, the device
 * credential screen (DeviceCredentialActivity) below it.
 */
final class CredentialManager {
    private static CredentialManager instance;

    private final Context context;

    private CredentialManager(Context context) {
        this.context = context;
    }

    static synchronized CredentialManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new CredentialManager(app);
        }
        return instance;
    }

    SupportStatus getStatusSupport() {
        BiometricManager manager = context.getSystemService(BiometricManager.class);
        int status = Build.VERSION.SDK_INT >= 30
                ? manager.canAuthenticate(BiometricManager.Authenticators.BIOMETRIC_WEAK) : manager.canAuthenticate();
        return status == BiometricManager.BIOMETRIC_SUCCESS ? SupportStatus.SUPPORTED : SupportStatus.NOT_SUPPORTED;
    }

    SupportStatus getSupport() {
        return CredentialSupport.getDeviceStatus(context) == auth.DeviceStatus.SUPPORTED
                ? SupportStatus.SUPPORTED : SupportStatus.NOT_SUPPORTED;
    }

    /** API 30 on: the prompt reports which kind of authentication succeeded. */
    void authenticateWithRequest(CredentialProvider provider, AuthRequest request, KeyguardHelper.AuthCallback callback) {
        prompt(request, callback, true);
    }

    /** API 29. */
    void authenticate(CredentialProvider provider, AuthRequest request, KeyguardHelper.AuthCallback callback) {
        prompt(request, callback, false);
    }

    /** Below API 29: the device credential screen; its outcome comes back through AuthState. */
    void authenticateOnDevice(AuthRequest request, final KeyguardHelper.AuthCallback callback) {
        AuthState.DEFAULT.await(new AuthState.Receiver() {
            @Override
            public void onOutcome(int requestCode, AuthState.Outcome outcome) {
                if (outcome == AuthState.Outcome.SUCCESS) {
                    callback.onSucceeded(false, 0);
                } else {
                    callback.onCancelled();
                }
            }
        });
        context.startActivity(new Intent(context, DeviceCredentialActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private void prompt(AuthRequest request, final KeyguardHelper.AuthCallback callback, final boolean typed) {
        Executor executor = context.getMainExecutor();
        BiometricPrompt prompt = new BiometricPrompt.Builder(context)
                .setTitle(request.getTitle())
                .setSubtitle(request.getSubtitle())
                .setDescription(request.getDescription())
                .setNegativeButton(request.getNegativeButtonText(), executor, (dialog, which) -> callback.onCancelled())
                .build();
        prompt.authenticate(new CancellationSignal(), executor, new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                callback.onError(errorCode, errString);
            }

            @Override
            public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
                callback.onHelp(helpCode, helpString);
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                callback.onSucceeded(result.getCryptoObject() != null, typed ? result.getAuthenticationType() : 0);
            }
        });
    }
}
