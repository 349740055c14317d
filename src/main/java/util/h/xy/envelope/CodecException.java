/*
 * Checked exception built from a message alone or from a message with its underlying cause.
 */
package util.h.xy.envelope;

public final class CodecException extends Exception {
   public CodecException(String msg) {
      super(msg);
   }

   public CodecException(String msg, Throwable cause) {
      super(msg, cause);
   }

   private static final long serialVersionUID = 1932410284941818677L;
}
