package payment;

/** Receives the events of a payment request. */
public interface PaymentCallback {
}
