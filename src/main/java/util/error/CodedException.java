/*
 * Checked exception carrying an integer code along with its message; the code stays 0 unless a
 * constructor sets it.
 */
package util.error;

public final class CodedException
					 extends Exception {
	private int code = 0;
	
	public CodedException(String detailMessage, int code) {
		super(detailMessage);
		
		this.code = code;
	}

	public CodedException(String detailMessage, int code, Throwable throwable) {
		super(detailMessage, throwable);
		
		this.code = code;
	}
	
	public int getCode() {
		return code;
	}
}
