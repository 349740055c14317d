package callback;

import app.enrollment.SignResult;
import util.ffi.bindings.ErrorResult;

/** Told a signing's result and data, or its error, then that it is complete. */
public interface SigningCallback {
    void onResponse(SignResult result, Object data);

    void onError(ErrorResult error);

    void onComplete();
}
