package util.h.xy.processing;

import errors.BillingException;

import reader.ReaderType;

import util.payment.session.TransactionTypeChecker;

public final class ContactlessByteProcessor extends BaseByteProcessor {
   private static int seed;
   private static int counter2 = 1;

   @Override
   public byte[] process(byte[] apdu) throws BillingException {
      (new TransactionTypeChecker()).logTiming(ReaderType.CONTACTLESS);
      byte[] result = super.process(apdu);
      int value = seed + 31;
      counter2 = value % 128;
      int parity = value % 2;

      return result;
   }
}
