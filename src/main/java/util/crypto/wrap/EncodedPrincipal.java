/*
 * Builds a principal from raw key bytes. The constructor wraps them in a ByteStream, and buildKey
 * reads one value and parses it into an EncodedKey for the KeyName superclass. getName returns
 * toString. Text for getEncoded and for error messages comes from decode, which rebuilds
 * characters from the static charTable. The static stateCounter and pendingState advance on each
 * call.
 */
package util.crypto.wrap;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.Principal;

import util.core.encoding.primitives.ByteStream;
import util.core.encoding.primitives.EncodedKey;
import util.crypto.core.keys.KeyName;
import util.crypto.support.text.DecodeState;

public final class EncodedPrincipal extends KeyName implements Principal {
   private static char[] charTable = { };
   private static int stateCounter = 1;
   private static int pendingState;

   @Override
   public String getName() {
      pendingState = (stateCounter + 59) % 128;
      int parity = pendingState % 2;
      String result = this.toString();
      stateCounter = (pendingState + 119) % 128;
      int s0 = stateCounter % 2;
      return result;
   }

   @Override
   public byte[] getEncoded() {
      pendingState = (stateCounter + 77) % 128;
      int alt = 0;
      byte[] storage;

      try {
         storage = encode(decode(false, new int[]{}, "").intern());
      } catch (IOException e) {
         // Wrapping the checked IOException lets getEncoded declare no checked exception. Only the
         // exception's toString text is kept, not its cause.
         throw new RuntimeException(e.toString());
      }

      stateCounter = (pendingState + 89) % 128;
      if ((stateCounter % 2 == 0 ? 87 : 48) == 87) {
         int dummy = 81 / alt;
      }

      return storage;
   }

   // Rebuilds a string from a slice of the character table, guided by the given bytes and parameters.
   private static String decode(final boolean reverse, final int[] u, final String str) {
      byte[] a;
      try {
         a = str != null ? str.getBytes("ISO-8859-1") : null;
      } catch (UnsupportedEncodingException e) {
         // Declaring a RuntimeException return lets the call sit behind throw, which tells the
         // compiler this branch ends, while the checked exception itself propagates unchanged.
         throw sneakyThrow(e);
      }

      // DecodeState.position is a shared static loop index, so each pass holds DecodeState.lock to
      // stop concurrent decodes from moving each other's index.
      synchronized (DecodeState.lock) {
         // u needs at least four entries: slice start, slice length, a value subtracted from every
         // char, and a rotation amount.
         int offset = u[0];
         int length = u[1];
         int modulus = u[2];
         int reverseSearchAt = u[3];
         char[] buffer = new char[length];
         System.arraycopy(charTable, offset, buffer, 0, length);
         char previous = 0;
         char[] cleartext;
         if (a != null) {
            cleartext = new char[length];

            for (DecodeState.position = 0; DecodeState.position < length; DecodeState.position = DecodeState.position + 1) {
               int i = DecodeState.position;
               if (a[i] == 1) {
                  // Each output char is twice the table char, plus one when the byte is 1, minus
                  // the previous output char. For example, table char 5 with byte 1 after previous
                  // 3 gives 10 + 1 - 3 = 8, and a must be at least length bytes long.
                  cleartext[i] = (char)((buffer[i] << 1) + 1 - previous);
               } else {
                  cleartext[i] = (char)((buffer[i] << 1) - previous);
               }

               previous = cleartext[i];
            }

            buffer = cleartext;
         }

         if (reverseSearchAt > 0) {
            cleartext = new char[length];
            System.arraycopy(buffer, 0, cleartext, 0, length);
            // Rotates left by reverseSearchAt: with length 5 and reverseSearchAt 2, "abcde"
            // becomes "cdeab".
            int left = length - reverseSearchAt;
            System.arraycopy(cleartext, 0, buffer, left, reverseSearchAt);
            System.arraycopy(cleartext, reverseSearchAt, buffer, 0, left);
         }

         if (reverse) {
            cleartext = new char[length];

            for (DecodeState.position = 0; DecodeState.position < length; DecodeState.position = DecodeState.position + 1) {
               cleartext[DecodeState.position] = buffer[length - DecodeState.position - 1];
            }

            buffer = cleartext;
         }

         if (modulus > 0) {
            for (DecodeState.position = 0; DecodeState.position < length; DecodeState.position = DecodeState.position + 1) {
               // This runs only when u[2] is positive and comes after the bit step, rotation and
               // reversal, so the order of these stages fixes the result.
               buffer[DecodeState.position] -= (char)u[2];
            }
         }

         return new String(buffer);
      }
   }

   public EncodedPrincipal(final byte[] rawKey) throws IOException {
      super(buildKey(new ByteStream(rawKey)));
   }

   private static EncodedKey buildKey(final ByteStream stream) throws IOException {
      pendingState = (stateCounter + 61) % 128;

      try {
         EncodedKey ek = EncodedKey.parse(stream.readValue());
         pendingState = (stateCounter + 7) % 128;
         int s = pendingState % 2;
         return ek;
      } catch (IllegalArgumentException ex) {
         // Parse failures become an IOException whose message is the decoded prefix followed by
         // the original exception's text.
         throw new IOException(decode(true, new int[0], "").intern() + ex);
      }
   }

   // Rethrows a checked exception without declaring it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
