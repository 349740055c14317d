package util.h.xy.processing;

import billing.BillingException;

public interface ByteProcessor {
   byte[] process(byte[] apdu) throws BillingException;
}
