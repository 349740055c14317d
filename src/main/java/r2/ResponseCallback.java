package r2;

import callback.PaymentListener;
import util.auth.display.MessageBuilder;
import util.gateway.frame.ErrorResult;

/** Answer of a provisioning or payment request: the terms to accept with the listener of the flow, or an error. */
public interface ResponseCallback {
    void onSuccess(MessageBuilder disclaimer, PaymentListener listener);

    void onError(ErrorResult error);
}
