/*
 * Checked exception carrying only a message string.
 */
package util.crypto.wrap;

public final class KeyFormatException extends Exception {
   public KeyFormatException(String msg) {
      super(msg);
   }

   private static final long serialVersionUID = -8208748247352059308L;
}
