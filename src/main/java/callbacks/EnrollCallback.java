package callbacks;

import app.enrollment.ErrorResult;
import util.sdk.core.activation.ActivationResponse;

/** Asked for the activation code through the response it is given, or told why activation cannot go on. */
public interface EnrollCallback {
    void onResult(ActivationResponse response);

    void onError(ErrorResult error);
}
