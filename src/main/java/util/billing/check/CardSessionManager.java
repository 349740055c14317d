package util.billing.check;

import payment.PaymentCode;

import util.activation.ConfigDecoder;
import util.ffi.bindings.ErrorResult;

/**
 * Builds the errors a payment's listener receives, and keeps the card session's loader on the committed configuration.
 */
final class CardSessionManager {
    static final CacheLoader cacheLoader = new CacheLoader();

    private CardSessionManager() {
    }

    static ErrorResult<PaymentCode, String> createError(PaymentCode code, String message) {
        return new ErrorResult<>(code, message);
    }

    /** An error from a payment code's number; an unknown number is an internal error. */
    static ErrorResult<PaymentCode, String> createErrorFromCode(int code) {
        PaymentCode[] codes = PaymentCode.values();
        PaymentCode paymentCode = code >= 0 && code < codes.length ? codes[code] : PaymentCode.INTERNAL_ERROR;
        return new ErrorResult<>(paymentCode, String.valueOf(code));
    }

    static final class CacheLoader {
        private int innerUrl;

        /** Takes the configuration value that ConfigDecoder committed. */
        void changeInnerUrl() {
            innerUrl = ConfigDecoder.getCurrentValue();
        }
    }
}
