package util.billing.check;

import callback.PaymentListener;

import payment.PaymentCode;

/**
 * Posted instead of a payment event when there is no application context: the SDK was never set up, so the
 * registered payment listener is told the payment is not allowed.
 */
final class PaymentEventDispatcher$8 implements Runnable {
    final PaymentListener listener;

    PaymentEventDispatcher$8(PaymentListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onError(CardSessionManager.createError(PaymentCode.PAYMENT_NOT_ALLOWED_SDK_NOT_INITIALIZED,
                    "SDK is not initialized"));
        }
    }
}
