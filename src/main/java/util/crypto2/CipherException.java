/*
 * Checked exception carrying only a message, with the error code always -1.
 */
package util.crypto2;

public final class CipherException extends Exception
    {

    private static final long serialVersionUID = 940610965429121097L;

    public CipherException(String message)
	{
	super(message);
	errorCode = -1;
	}

    private final int errorCode;
    }
