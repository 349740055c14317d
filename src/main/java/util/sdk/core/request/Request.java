package util.sdk.core.request;

import callback.Result;

/** A request whose caller is told its result. */
public interface Request<T> {
    void onResult(Result<T> result);
}
