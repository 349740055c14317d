package payment;

/** A payment request handed to the gateway. */
public interface PaymentRequest {
}
