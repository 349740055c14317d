package util.core.auth.enrollment;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.enrollment.ErrorResult2;
import callbacks.EnrollmentCallback;
import sdkinit.SdkState;
import util.core.auth.model.AuthPhase;

@RunWith(RobolectricTestRunner.class)
public class AuthStateTest {
    @Test
    public void enrollmentCompletesOnceTheSdkIsSetUpAndOtherwiseReportsItsError() {
        List<String> events = new ArrayList<>();
        EnrollmentCallback callback = new EnrollmentCallback() {
            @Override
            public void onSuccess(AuthPhase phase) {
                events.add(phase.name());
            }

            @Override
            public void onError(ErrorResult2 error) {
                events.add(error.getErrorCode().name());
            }
        };
        SdkState.getInstance().reset();
        new AuthState().start(callback);
        SdkState.getInstance().setPhase(SdkState.Phase.INITIALIZED);
        new AuthState().start(callback);
        assertEquals(List.of("WSE_INTERNAL_ERROR", "COMPLETED"), events);
    }
}
