package util.billing.check;

import payment.PaymentCode;

import session.NativeSession;

/**
 * Refuses a payment: the session's listener gets the refusal's payment code.
 */
final class LicenseCheckHandler {
    private LicenseCheckHandler() {
    }

    static void handleFailureResponse(NativeSession session, PaymentCode code, String message) {
        if (session != null) {
            session.onError(CardSessionManager.createError(code, message));
        }
    }

    static void handleStatusCode(NativeSession session, int status) {
        if (session != null) {
            session.onError(CardSessionManager.createErrorFromCode(status));
        }
    }
}
