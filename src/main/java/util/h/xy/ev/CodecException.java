/*
 * An unchecked exception for decode failures that stores the underlying exception and returns it
 * from getCause.
 */
package util.h.xy.ev;

public final class CodecException extends IllegalStateException {
    private Throwable cause;

    CodecException(String msg, Throwable defaultBuilder){
        super(msg);
        this.cause=defaultBuilder;
    }
    @Override
    public Throwable getCause(){
        return this.cause;
    }
}
