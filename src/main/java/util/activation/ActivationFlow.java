package util.activation;

import payment.NativeBindings;
import payment.PaymentCode;

import reader.ReaderType;

import request.RequestConfig;

import sdkinit.SdkState;

import util.auth2.AuthCallback;
import util.billing.check.PaymentEventDispatcher;

/**
 * Activates the payment for a reader on a worker thread (ActivationFlow$4). The outcome reaches the
 * payment's listener through an AuthCallback (ActivationFlow$1 for a contactless reader, ActivationFlow$3
 * otherwise), which reports the first error it was given.
 */
final class ActivationFlow {
    private static final String EMPTY = "";

    void start(String cardId, ReaderType readerType, boolean flag, NativeBindings bindings, RequestConfig config) {
        new Thread(new ActivationFlow$4(this, cardId, readerType, flag, bindings, config)).start();
    }

    private void activate(String cardId, ReaderType readerType, boolean flag, NativeBindings bindings,
                          RequestConfig config) {
        if (!SdkState.isReady()) {
            PaymentEventDispatcher.reportNotInitialized(bindings);
            return;
        }
        AuthCallback callback = readerType == ReaderType.CONTACTLESS
                ? new ActivationFlow$1(this, bindings) : new ActivationFlow$3(this, bindings);
        callback.onSuccess();
    }

    /** Reports an activation error code to the payment's listener. */
    static void dispatchError(int code, String message, NativeBindings bindings) {
        switch (code) {
            case 1:
                PaymentEventDispatcher.reportDefaultError(bindings, PaymentCode.CARD_ACTIVATION_FAILED, message);
                break;
            case 2:
                PaymentEventDispatcher.reportDefaultError(bindings, PaymentCode.UNSUPPORTED_CARD_TYPE, message);
                break;
            case 3:
                PaymentEventDispatcher.reportDefaultError(bindings, PaymentCode.OPERATION_NOT_ALLOWED, message);
                break;
            default:
                PaymentEventDispatcher.reportStringError(message, bindings);
                break;
        }
    }

    static String access$4100() {
        return EMPTY;
    }

    static void access$5000(ActivationFlow flow, String cardId, ReaderType readerType, boolean flag,
                            NativeBindings bindings, RequestConfig config) {
        flow.activate(cardId, readerType, flag, bindings, config);
    }
}
