package util.billing.check;

import h3.ErrorInfo;

import payment.PaymentCode;

import util.activation.ConfigDecoder;

/**
 * Builds the errors a payment's listener receives, and keeps the card session's loader on the committed configuration.
 */
final class CardSessionManager {
    static final CacheLoader cacheLoader = new CacheLoader();

    private CardSessionManager() {
    }

    static ErrorInfo<PaymentCode> createError(PaymentCode code, String message) {
        return new ErrorInfo<>(code, message);
    }

    /** An error from a payment code's number; an unknown number is an internal error. */
    static ErrorInfo<PaymentCode> createErrorFromCode(int code) {
        PaymentCode[] codes = PaymentCode.values();
        PaymentCode paymentCode = code >= 0 && code < codes.length ? codes[code] : PaymentCode.INTERNAL_ERROR;
        return new ErrorInfo<>(paymentCode, String.valueOf(code));
    }

    static final class CacheLoader {
        private int innerUrl;

        /** Takes the configuration value that ConfigDecoder committed. */
        void changeInnerUrl() {
            innerUrl = ConfigDecoder.getCurrentValue();
        }
    }
}
