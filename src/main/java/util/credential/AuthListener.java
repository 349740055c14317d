/*
 * Receives the outcome of a credential check: a success flag with a long value, or a cancellation.
 */
package util.credential;

public interface AuthListener {
    void onResult(boolean success, long fusion);

    void onCancel();
}
