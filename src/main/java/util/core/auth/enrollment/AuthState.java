package util.core.auth.enrollment;

import app.enrollment.ErrorResult2;
import app.enrollment.WseErrorCode;

import callbacks.EnrollmentCallback;

import errors.WseException;

import sdkinit.SdkState;

import util.core.auth.model.AuthPhase;

/**
 * Wallet secure enrollment: AuthState$5 runs it and turns a failure into the callback's error;
 * AuthState$1 reports the phase reached on success.
 */
public final class AuthState {
    private AuthPhase phase;

    public void start(EnrollmentCallback callback) {
        new AuthState$5(this, callback).run();
    }

    public AuthPhase getPhase() {
        return phase;
    }

    private void enroll(EnrollmentCallback callback) throws WseException {
        if (!SdkState.isReady()) {
            throw new WseException(WseErrorCode.WSE_INTERNAL_ERROR, 0, 0, "SDK is not initialized", null);
        }
        phase = AuthPhase.STARTED;
        phase = AuthPhase.COMPLETED;
        new AuthState$1(this, callback).run();
    }

    static void access$4100(AuthState state, EnrollmentCallback callback) throws WseException {
        state.enroll(callback);
    }

    static void access$5000() {
    }

    static AuthPhase access$5100(AuthState state) {
        return state.phase;
    }

    static void access$6800(AuthState state, AuthPhase phase) {
        state.phase = phase;
    }

    static void access$7100(AuthState state, ErrorResult2 error, EnrollmentCallback callback) {
        callback.onError(error);
    }
}
