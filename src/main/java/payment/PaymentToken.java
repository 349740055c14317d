package payment;

/** A payment token handed to a provisioning request. */
public interface PaymentToken {
    /** The card token that the provisioning request carries. */
    String getValue();
}
