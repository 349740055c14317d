package payment;

/**
 * Interface to implement for a payment payload.
 */
public interface PaymentPayload {
	/**
	 * Getter method for the payload data.
	 *
	 * @return payload.
	 */
	String getPayLoad();

	/**
	 * Getter method for the payment scheme.
	 *
	 * @return payment scheme
	 */
	String getScheme();

	/**
	 * Getter method for the payment source type.
	 *
	 * @return payment source type
	 */
	String getSource();
}
