/*
 * Exposes keyBytes and ivBytes, which alias the same array objects as two private fields. The
 * static initializer sets slot to (1 | 99) + (1 & 99) = 100.
 */
package util.h.xy.envelope;

final class ByteConstants {
   private static int guard = 1;
   private static final byte[] emptyKey = { };
   private static final byte[] emptyIv = { };
   static final byte[] keyBytes = emptyKey;
   static final byte[] ivBytes = emptyIv;
   private static int slot;

   static {
      slot = ((guard | 99) + (guard & 99)) % 128;
      int check = slot % 2;
   }
}
