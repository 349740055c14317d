package payment;

/** A payment request handed to the gateway: the card that pays, and how much in which currency. */
public interface PaymentRequest {
    String getDigitalCardId();

    long getAmount();

    String getCurrency();
}
