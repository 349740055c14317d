package util.activation;

import payment.NativeBindings;
import payment.PaymentCode;

import reader.ReaderType;

import request.RequestConfig;

import sdkinit.SdkState;

import util.auth2.AuthCallback;
import util.billing.check.PaymentEventDispatcher;

/**
 * Activates the payment for a reader on a worker thread (ActivationRun). The outcome reaches the
 * payment's listener through an AuthCallback (ContactlessCallback for a contactless reader, OtherReaderCallback
 * otherwise), which reports the first error it was given.
 */
final class ActivationFlow {
    private static final String EMPTY = "";

    void start(String cardId, ReaderType readerType, boolean flag, NativeBindings bindings, RequestConfig config) {
        new Thread(new ActivationRun(this, cardId, readerType, flag, bindings, config)).start();
    }

    private void activate(String cardId, ReaderType readerType, boolean flag, NativeBindings bindings,
                          RequestConfig config) {
        if (!SdkState.isReady()) {
            PaymentEventDispatcher.reportNotInitialized(bindings);
            return;
        }
        AuthCallback callback = readerType == ReaderType.CONTACTLESS
                ? new ContactlessCallback(this, bindings) : new OtherReaderCallback(this, bindings);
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

    static final class ContactlessCallback implements AuthCallback {
        private static int cachedIndex = 1;
        private static int counter;
        final ActivationFlow owner;
        private int errorCode;

        private boolean hasError;
        private String errorMessage;
        private Throwable errorCause;
        final NativeBindings bindings;
        ContactlessCallback(ActivationFlow activationFlow, NativeBindings nativeBindings) {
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

    static final class OtherReaderCallback implements AuthCallback {
        private static int counter = 1;
        private static int cachedIndex;
        final ActivationFlow owner;
        final NativeBindings bindings;
        private int errorCode;
        private String errorMessage;
        private Throwable errorCause;
        private boolean hasError;
        OtherReaderCallback(ActivationFlow activationFlow, NativeBindings nativeBindings) {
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

    static final class ActivationRun implements Runnable {
        private static int counter = 1;
        private static int cachedIndex;
        final String text;
        final boolean flag;
        final ReaderType readerType;
        final ActivationFlow owner;
        final RequestConfig config;
        final  NativeBindings bindings;
        ActivationRun(ActivationFlow activationFlow, String str, ReaderType readerType, boolean z,
                         NativeBindings nativeBindings, RequestConfig requestConfig
        ) {
            this.owner = activationFlow;
            this.text = str;
            this.readerType = readerType;
            this.flag = z;
            this.bindings = nativeBindings;
            this.config = requestConfig;
        }

        @Override
        public void run() {
            cachedIndex = (counter + 17) % 128;

            ActivationFlow.access$5000(this.owner, this.text, this.readerType, this.flag, this.bindings, this.config);
            cachedIndex = (counter + 63) % 128;
        }
    }
}
