package util.h.xy.processing;

import errors.BillingException;

public final class WrappedByteProcessor extends BaseByteProcessor {
   private static int seed;
   private static int counter3 = 1;

   @Override
   public byte[] process(byte[] apdu) throws BillingException {
      int value = seed;
      value = (value | 1) + (value & 1);
      counter3 = value % 128;
      boolean even = value % 2 == 0;
      byte[] result = super.process(apdu);
      value = seed;
      value = ((value | 99) << 1) - (value ^ 99);
      counter3 = value % 128;
      if (value % 2 != 0) {
         return result;
      }

      throw null;
   }
}
