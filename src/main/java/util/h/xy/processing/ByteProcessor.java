package util.h.xy.processing;

import errors.BillingException;

public interface ByteProcessor {
   byte[] process(byte[] apdu) throws BillingException;
}
