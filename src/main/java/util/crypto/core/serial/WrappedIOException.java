package util.crypto.core.serial;

import java.io.IOException;

/**
 * IOException that stores its cause in its own field rather than passing it to the superclass, and
 * reports it through getCause.
 */
public final class WrappedIOException extends IOException
{
	private final Throwable wrappedCause;

	public WrappedIOException( final String message, final Throwable cause ) 
	{
		super( message);
		this.wrappedCause = cause;
	}

	@Override
	public Throwable getCause( )
	{
		return this.wrappedCause;
	}
}
