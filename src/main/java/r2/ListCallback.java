package r2;

import java.util.List;

import util.gateway.frame.ErrorResult;

/** Answer of a product-list fetch. */
public interface ListCallback {
    void onSuccess(List products);

    void onError(ErrorResult error);
}
