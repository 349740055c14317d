package util.auth2;

/**
 * Receives the outcome of an authentication step: success, or an error with its code, message and cause.
 */
public interface AuthCallback {
    void onSuccess();

    void onError(int code, String message, Throwable cause);
}
