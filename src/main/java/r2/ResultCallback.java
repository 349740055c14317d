package r2;

import util.auth.display.MessageBuilder;
import util.gateway.frame.ErrorResult;

/** Answer of a terms fetch: the product id with its terms, or an error. */
public interface ResultCallback {
    void onSuccess(String productId, MessageBuilder disclaimer);

    void onError(ErrorResult error);
}
