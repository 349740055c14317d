package callbacks;

import app.enrollment.ErrorResult2;

import util.core.auth.model.AuthPhase;

/**
 * Receives the end of a wallet secure enrollment: the phase it reached, or its error.
 */
public interface EnrollmentCallback {
    void onSuccess(AuthPhase phase);

    void onError(ErrorResult2 error);
}
