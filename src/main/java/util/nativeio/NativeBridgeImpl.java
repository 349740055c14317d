/*
 * Implements the bridge by passing each call to a native entry on LibraryBinder.INSTANCE and
 * returning its result as is. getLogCallback is the exception: it returns null without reaching
 * native code. openSession and openHandle hand the native side a PointerByReference to fill and
 * return the Pointer read back from it. Around each call, two static counters shared by all
 * instances are updated modulo 128. Their parity decides whether the method returns directly or
 * enters a try block whose catch rethrows.
 */
package util.nativeio;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import util.core.platform.natives.LibraryBinder;

public final class NativeBridgeImpl implements NativeBridge {
   // Counters that only steer the guard branches below.
   private static int stateA = 1;
   private static int stateB = 0;

   @Override
   public Pointer openSession(Pointer handle, String name, int mode, byte[] firstBuffer, int firstLength, byte[] secondBuffer, int secondLength, String firstOption, String secondOption, int firstFlag, int secondFlag, NativeBridge.LogCallback callback) {
      // The native call writes the new pointer into this out-parameter, and getValue reads it back
      // after the call returns.
      PointerByReference reference = new PointerByReference();
      LibraryBinder.INSTANCE.fetchResult(reference, handle, name, mode, firstBuffer, firstLength, secondBuffer, secondLength, firstOption, secondOption, firstFlag, secondFlag, callback);
      Pointer value = reference.getValue();
      int seed = stateB;
      // (seed ^ 99) + ((seed & 99) << 1) equals seed + 99, because XOR adds without carries and
      // AND shifted left supplies the carries. With the initial stateB of 0 this gives 99, which
      // is odd, so the plain return is reached.
      int next = (seed ^ 99) + ((seed & 99) << 1);
      stateA = next % 128;
      if (next % 2 == 0) {
         try {
            int trap = 88 / 0;
            return value;
         } catch (Throwable e) {
            throw e;
         }
      }
      return value;
   }

   @Override
   public NativeBridge.LogCallback getLogCallback() {
      int seed = stateB;
      // ((seed | 97) << 1) - (seed ^ 97) is seed + 97, and (seed & 113) + (seed | 113) below is
      // seed + 113. Both only change stateA.
      int next = ((seed | 97) << 1) - (seed ^ 97);
      stateA = next % 128;
      int parity = next % 2;
      int following = (seed & 113) + (seed | 113);
      stateA = following % 128;
      int followingParity = following % 2;
      return null;
   }

   @Override
   public Pointer openHandle(Pointer handle, String name) {
      PointerByReference reference = new PointerByReference();
      // Uses the same out-parameter pattern as openSession, but passes only the handle and the
      // name.
      LibraryBinder.INSTANCE.readValue(reference, handle, name);
      Pointer value = reference.getValue();
      int next = stateB + 117;
      stateA = next % 128;
      int parity = next % 2;
      return value;
   }

   @Override
   public void shutdown() {
      int seed = stateB;
      // (seed & 65) + (seed | 65) is seed + 65, since AND and OR together count each set bit of
      // both operands once.
      int next = (seed & 65) + (seed | 65);
      stateA = next % 128;
      int parity = next % 2;
      // The counter update after this line runs only once releaseContext returns.
      LibraryBinder.INSTANCE.releaseContext();
      int current = stateB;
      int following = (current & 61) + (current | 61);
      stateA = following % 128;
      if (following % 2 == 0) {
         try {
            int trap = 93 / 0;
            return;
         } catch (Throwable e) {
            throw e;
         }
      }
   }

   @Override
   public int writeRecord(Pointer handle, int value, String first, String second) {
      // With the initial stateA of 1, next is 100 and stateB becomes 100. following is then 155,
      // which is odd, so the result is returned.
      int next = stateA + 99;
      stateB = next % 128;
      int parity = next % 2;
      int result = LibraryBinder.INSTANCE.openStore(handle, value, first, second);
      int following = stateB + 55;
      stateA = following % 128;
      if (following % 2 != 0) {
         return result;
      }
      try {
         throw null;
      } catch (Throwable e) {
         throw e;
      }
   }

   @Override
   public int readStatus(Pointer handle, int value) {
      int seed = stateA;
      // This equals seed + 119.
      int next = (seed ^ 119) + ((seed & 119) << 1);
      stateB = next % 128;
      int parity = next % 2;
      int result = LibraryBinder.INSTANCE.bindStore(handle, value);
      int current = stateA;
      // This equals current + 45. Only stateB changes here, and the method has no branch, so it
      // always returns the native result.
      int following = (current & 45) + (current | 45);
      stateB = following % 128;
      int followingParity = following % 2;
      return result;
   }

   @Override
   public int removeKey(Pointer handle, String key) {
      int next = stateA + 55;
      stateB = next % 128;
      int parity = next % 2;
      int result = LibraryBinder.INSTANCE.acquireToken(handle, key);
      int current = stateB;
      // This equals current + 53, and an odd sum returns the native result directly.
      int following = ((current | 53) << 1) - (current ^ 53);
      stateA = following % 128;
      if (following % 2 != 0) {
         return result;
      }
      try {
         int trap = 72 / 0;
         return result;
      } catch (Throwable e) {
         throw e;
      }
   }

   @Override
   public int closeHandle(Pointer handle, int value) {
      int next = stateA + 23;
      stateB = next % 128;
      int parity = next % 2;
      int result = LibraryBinder.INSTANCE.closeHandle(handle, value);
      int current = stateA;
      // This equals current + 1, read from stateA. Starting from 1, following is 2, which is even,
      // so the result comes back.
      int following = (current ^ 1) + ((current & 1) << 1);
      stateB = following % 128;
      if (following % 2 == 0) {
         return result;
      }
      try {
         throw null;
      } catch (Throwable e) {
         throw e;
      }
   }

   @Override
   public void configure(Pointer handle, String first, String second, String third, String fourth, String fifth) {
      int seed = stateA;
      int next = (seed & 91) + (seed | 91);
      stateB = next % 128;
      int parity = next % 2;
      // The five strings are passed to native code in the order received.
      LibraryBinder.INSTANCE.bindParams(handle, first, second, third, fourth, fifth);
      int current = stateB;
      // This equals current + 93, and an odd sum ends the method normally.
      int following = (current ^ 93) + ((current & 93) << 1);
      stateA = following % 128;
      if (following % 2 != 0) {
         return;
      }
      try {
         throw null;
      } catch (Throwable e) {
         throw e;
      }
   }

   @Override
   public int setLimit(Pointer handle, int first, int second) {
      int seed = stateB;
      // This equals seed + 121. From a stateB of 0, stateA becomes 121 and following is 154, which
      // is even, so the native result is returned.
      int next = (seed ^ 121) + ((seed & 121) << 1);
      stateA = next % 128;
      int parity = next % 2;
      int result = LibraryBinder.INSTANCE.setFlags(handle, first, second);
      int following = stateA + 33;
      stateB = following % 128;
      if (following % 2 == 0) {
         return result;
      }
      try {
         throw null;
      } catch (Throwable e) {
         throw e;
      }
   }
}
