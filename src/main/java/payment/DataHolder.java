package payment;

/**
 * Named binary data: an acceptance's signed payload with its timestamp.
 */
public interface DataHolder extends Acceptance {
	String getName();

	byte[] getData();
}
