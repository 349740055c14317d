package util.activation;

import payment.NativeBindings;
import payment.PaymentCode;
import util.auth2.AuthCallback;
import util.billing.check.PaymentEventDispatcher;

final class ActivationFlow$1 implements AuthCallback {
    private static int cachedIndex = 1;
    private static int counter;
    final ActivationFlow owner;
    private int errorCode;

    private boolean hasError;
    private String errorMessage;
    private Throwable errorCause;
    final NativeBindings bindings;
    ActivationFlow$1(ActivationFlow activationFlow, NativeBindings nativeBindings) {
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
        cachedIndex = (((current | 111) << 1) - (current ^ 111)) % 128;
        if (!(cachedIndex % 2 == 0)) {
            if (this.hasError) {
                switch (this.errorCode) {
                    case 1:
                        PaymentEventDispatcher.reportDefaultError(this.bindings, PaymentCode.CARD_ACTIVATION_FAILED, this.errorMessage);
                        break;
                    case 2:

                        ActivationFlow.access$4100();

                        PaymentEventDispatcher.reportDefaultError(this.bindings, PaymentCode.UNSUPPORTED_CARD_TYPE, this.errorMessage);
                        break;
                    case 3:
                        PaymentEventDispatcher.reportDefaultError(this.bindings, PaymentCode.OPERATION_NOT_ALLOWED, this.errorMessage);
                        cachedIndex = (counter + 62 - 1) % 128;
                        break;
                }
            }
            counter = (cachedIndex + 73) % 128;
            if (counter % 2 == 0) return;
            throw null;
        }
        throw null;
    }

    @Override
    public void onError(int i, String str, Throwable th) {
        counter = (54 + cachedIndex - 1) % 128;
        if (this.hasError) {
            cachedIndex = ((counter & 0x65) + (counter | 0x65)) % 128;
            if (cachedIndex % 2 != 0) return;
            throw null;
        }
        this.hasError = true;
        this.errorCode = i;
        this.errorMessage = str;
        this.errorCause = th;
    }
}
