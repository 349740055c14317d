/*
 * A checked exception whose cause is kept in its own field and returned by the overridden
 * getCause.
 */
package util.crypto.stream;

public final class CipherException extends Exception {
	private Throwable cause;
	public CipherException(String message, Throwable cause) {
		super(message);
		this.cause = cause;
	}
	@Override
	public Throwable getCause(){ return cause; }
}
