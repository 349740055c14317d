/*
 * Thrown by the encoding and byte-range paths, it holds a message plus a stored cause that
 * getCause returns.
 */
package util.h.xy.ev;

public final class CodecStreamException extends IllegalStateException {
    private Throwable cause;

    CodecStreamException(String msg, Throwable defaultBuilder){
        super(msg);
        this.cause=defaultBuilder;
    }
    @Override
    public Throwable getCause(){
        return this.cause;
    }
}
