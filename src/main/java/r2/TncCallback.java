package r2;

import payment.TncData;

/** Receives terms data read from the store. */
public interface TncCallback {
    void onSuccess(TncData tncData);
}
