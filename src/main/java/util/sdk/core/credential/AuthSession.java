package util.sdk.core.credential;

import auth.AuthResult;

import util.ffi.bindings.ErrorResult;

/**
 * A running user authentication. Its outcome goes through callbacks() to the listener set there.
 */
public abstract class AuthSession implements AuthResult {
    public interface Listener {
        void onSuccess();

        void onCancel();

        void onError(ErrorResult<Integer, String> error);

        void onHelp(int code, CharSequence message);
    }

    private final Callbacks callbacks = new Callbacks();

    public Callbacks callbacks() {
        return callbacks;
    }

    public static final class Callbacks {
        private Listener listener;

        public void setListener(Listener listener) {
            this.listener = listener;
        }

        public void notifySuccess() {
            if (listener != null) {
                listener.onSuccess();
            }
        }

        public void notifyCancel() {
            if (listener != null) {
                listener.onCancel();
            }
        }

        public void notifyError(ErrorResult<Integer, String> error) {
            if (listener != null) {
                listener.onError(error);
            }
        }

        public void notifyHelp(int code, CharSequence message) {
            if (listener != null) {
                listener.onHelp(code, message);
            }
        }
    }
}
