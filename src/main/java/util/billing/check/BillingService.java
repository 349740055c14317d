package util.billing.check;

import callback.PaymentListener;

import t2.CvmTimeoutRegistry;

/**
 * The payment service's side of the dispatcher: the listener the application registered for payments.
 */
final class BillingService {
    static final BillingService instance = new BillingService();

    PaymentListener getImpl() {
        return CvmTimeoutRegistry.current().getPaymentListener();
    }
}
