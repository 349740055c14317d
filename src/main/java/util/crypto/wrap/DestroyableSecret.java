/*
 * Keeps private copies of two byte arrays behind the Destroyable contract. The constructor copies
 * each argument and turns null into a zero-length array, the getters return fresh copies, and
 * destroy wipes both arrays with ByteArrays.clear. The static guardState and mutationCount are
 * shared by every instance and rewritten on each call, and their parity picks the branch taken.
 */
package util.crypto.wrap;

import javax.security.auth.DestroyFailedException;
import javax.security.auth.Destroyable;

import util.arrays.ByteArrays;

public final class DestroyableSecret implements Destroyable {
   private static int guardState = 1;
   private byte[] firstKey;
   private static int mutationCount;
   private byte[] secondKey;
   private boolean destroyed = true;

   public DestroyableSecret(final byte[] firstKey, final byte[] secondKey) {
      if (firstKey == null) {
         this.firstKey = new byte[0];
      } else {
         this.firstKey = new byte[firstKey.length];
         System.arraycopy(firstKey, 0, this.firstKey, 0, firstKey.length);
      }

      if (secondKey == null) {
         this.secondKey = new byte[0];
      } else {
         this.secondKey = new byte[secondKey.length];
         System.arraycopy(secondKey, 0, this.secondKey, 0, secondKey.length);
      }

      this.destroyed = false;
   }

   @Override
   public void destroy() throws DestroyFailedException {
      // (m & 51) + (m | 51) equals m + 51, so guardState is odd exactly when mutationCount is
      // even. When mutationCount is 0 it becomes 51, and the first branch marks the secret
      // destroyed.
      guardState = ((mutationCount & 51) + (mutationCount | 51)) % 128;
      byte a = 1;

      if ((guardState % 2 == 0 ? 0 : a) == a) {
         ByteArrays.clear(this.firstKey);
         ByteArrays.clear(this.secondKey);
         this.destroyed = true;
      } else {
         ByteArrays.clear(this.firstKey);
         ByteArrays.clear(this.secondKey);
         this.destroyed = false;
      }

      // This also reduces to mutationCount + 53, so with mutationCount 0 it yields 53, which is
      // odd, and destroy returns normally.
      guardState = ((mutationCount ^ 53) + ((mutationCount & 53) << 1)) % 128;
      if (guardState % 2 == 0) {
         throw new NullPointerException();
      }
   }

   @Override
   public boolean isDestroyed() {
      guardState = ((mutationCount ^ 105) + ((mutationCount & 105) << 1)) % 128;

      if (guardState % 2 != 0) {
         boolean out = this.destroyed;
         int s1 = guardState + 109;
         mutationCount = s1 % 128;
         if (s1 % 2 == 0) {
            return out;
         }
      }

      throw new NullPointerException();
   }

   public byte[] getFirstKey() {
      // (g & 59) + (g | 59) is g + 59, kept in 0..127. Both branches below copy the whole array,
      // so callers may change the result without touching the stored key.
      mutationCount = ((guardState & 59) + (guardState | 59)) % 128;
      int s0 = mutationCount % 2;
      byte[] rc;

      if ((s0 != 0 ? 5 : 34) != 34) {
         rc = new byte[this.firstKey.length];
         System.arraycopy(this.firstKey, 0, rc, 0, this.firstKey.length);
      } else {
         rc = new byte[this.firstKey.length];
         System.arraycopy(this.firstKey, 0, rc, 0, this.firstKey.length);
      }

      mutationCount = (guardState + 40 - 1) % 128;
      int s1 = mutationCount % 2;

      if ((s1 != 0 ? 64 : 9) != 9) {
         int x = 77 / (s1 - 1);
      }

      return rc;
   }

   public byte[] getSecondKey() {
      mutationCount = (((guardState | 35) << 1) - (guardState ^ 35)) % 128;
      int s0 = mutationCount % 2;
      byte[] rc = new byte[this.secondKey.length];
      System.arraycopy(this.secondKey, 0, rc, 0, this.secondKey.length);
      mutationCount = ((guardState ^ 93) + ((guardState & 93) << 1)) % 128;
      int s1 = mutationCount % 2;
      return rc;
   }
}
