package payment;

/** A payment token handed to a provisioning request. */
public interface PaymentToken {
}
