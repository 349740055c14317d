package util.activation;

import payment.NativeBindings;

import util.auth2.AuthCallback;

final class ActivationFlow$3 implements AuthCallback {
    private static int counter = 1;
    private static int cachedIndex;
    final ActivationFlow owner;
    final NativeBindings bindings;
    private int errorCode;
    private String errorMessage;
    private Throwable errorCause;
    private boolean hasError;
    ActivationFlow$3(ActivationFlow activationFlow, NativeBindings nativeBindings) {
        this.owner = activationFlow;
        this.bindings = nativeBindings;
        this.hasError = false;
        this.errorCode = 0;
        this.errorMessage = "";
        this.errorCause = null;
    }

    @Override
    public void onSuccess() {
        int current = counter;
        cachedIndex = (current + 109) % 128;
        if (this.hasError) {
            cachedIndex = (current + 67) % 128;
            int aErrorCode = this.errorCode;
            String aErrorMessage = this.errorMessage;
            if (cachedIndex % 2 != 0) {
                ActivationFlow.dispatchError(aErrorCode, aErrorMessage, this.bindings);
                throw null;
            }
            ActivationFlow.dispatchError(aErrorCode, aErrorMessage, this.bindings);
        }
        counter = (cachedIndex + 13) % 128;
        if (counter % 2 != 0) {
            return;
        }
        throw null;
    }

    @Override
    public void onError(int i, String str, Throwable th) {
        int current = cachedIndex;
        counter = (68 + current - 1) % 128;
        if (counter % 2 != 0) {
            if (!this.hasError) {
                counter = (current + 81) % 128;
                // Codes 63 or 7 are ignored depending on the counter parity.
                if (!(counter % 2 != 0)) {
                    if (!(i != 63)) {
                        return;
                    }
                } else if ((i == 7 ? '\'' : '/') != '/') {
                    return;
                }
                this.hasError = true;
                this.errorCode = i;
                this.errorMessage = str;
                this.errorCause = th;
                cachedIndex = (counter + 103) % 128;
                if (cachedIndex % 2 != 0) {
                    int trap = 0 / 0;
                }
            }
        } else {
            throw null;
        }
    }
}
