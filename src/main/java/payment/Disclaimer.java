package payment;

/**
 * Represents a legal document that lists terms and conditions for digitalization.
 */
public interface Disclaimer {
	/**
	 * Get text of the disclaimer.
	 */
	String getText();

	/**
	 * Action for accepting the disclaimer.
	 */
	AcceptAction accept();
}
