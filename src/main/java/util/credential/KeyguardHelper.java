/*
 * Routes an authentication request from a CredentialProvider to the shared CredentialManager,
 * choosing one of three entry points by Android API level. startAuthentication gets the request
 * from the provider and then calls the matching private method. The first two of these methods
 * pass the provider along; the last passes only the request and callback. Two static methods
 * return the manager's support statuses without needing an instance. AuthCallback is passed
 * through unchanged, and each of its methods does nothing unless it is overridden.
 */
package util.credential;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;

import auth.CredentialProvider;
import auth.SupportStatus;

public class KeyguardHelper {

    private final static String emptyString = "";
    private final Context context;
    private final CredentialProvider credentialProvider;

    /**
     * Creates a helper instance.
     * @param ctx App context.
     * @param support credential support provider.
     */
    KeyguardHelper(@NonNull Context ctx, @NonNull CredentialProvider support) {
        // Both values are kept for the object's lifetime. Each call looks up the manager through
        // getInstance(context) instead of caching it.
        this.context = ctx;
        this.credentialProvider = support;
    }

    @SuppressLint("MissingPermission")
    private void authenticateWithRequest(@NonNull AuthRequest request,
                                         @NonNull final AuthCallback callback) {
        CredentialManager.getInstance(context).authenticateWithRequest(credentialProvider,
                request, callback);
    }

    static SupportStatus getStatusSupport(@NonNull Context context) {
        return CredentialManager.getInstance(context).getStatusSupport();
    }

    @SuppressLint("MissingPermission")
    private void authenticate(@NonNull AuthRequest request,
                              @NonNull final AuthCallback callback) {
        CredentialManager manager = CredentialManager.getInstance(context);
        manager.authenticate(credentialProvider, request, callback);
    }

    /**
     * Returns getSupport, which is a separate query from the getStatusSupport used above.
     */
    static SupportStatus getCredentialManager(@NonNull Context context) {
        return CredentialManager.getInstance(context).getSupport();
    }

    private void authenticateOnDevice(@NonNull AuthRequest request,
                                      @NonNull final AuthCallback callback) {
        CredentialManager.getInstance(context).authenticateOnDevice(request, callback);
    }

    /**
     * The provider's request is cast to AuthRequest, so a provider that returns any other type
     * makes this throw ClassCastException.
     */
    void startAuthentication(@NonNull final AuthCallback callback) {
        // Obtain the request from the provider
        AuthRequest request = (AuthRequest)credentialProvider.getRequest();
        // Select the authentication path by API level.
        if (Build.VERSION.SDK_INT > 29) {
            // API 30 and above use the request-based call, API 29 exactly uses authenticate, and
            // anything older uses authenticateOnDevice, which does not take the provider.
            authenticateWithRequest(request, callback);
        } else if (Build.VERSION.SDK_INT == 29) {
            authenticate(request, callback);
        } else {
            authenticateOnDevice(request, callback);
        }
    }

    /**
     * Subclasses override only the callbacks they need, because every method here has an empty
     * default body.
     */
    public abstract static class AuthCallback {

        public void onSucceeded(boolean encryptedMode, long additionalMode) {
        }

        public void onError(int code, CharSequence message) {
        }

        public void onHelp(int code, CharSequence message) {
        }

        public void onCancelled() {
        }

    }
}
