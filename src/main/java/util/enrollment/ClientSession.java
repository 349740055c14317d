package util.enrollment;

import app.enrollment.EnrollmentState;

/** The wallet's client session: whether it is enrolled. */
public final class ClientSession {
    private volatile EnrollmentState state = EnrollmentState.ENROLLMENT_NEEDED;

    public EnrollmentState isEnrolled() {
        return state;
    }

    void setState(EnrollmentState state) {
        this.state = state;
    }
}
