package payment;

/**
 * The issuer's contact details.
 */
public interface ContactDetails {
	String getName();

	String getEmail();

	String getPhoneNumber();

	String getWebsite();
}
