package util.enrollment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Looper;

import app.enrollment.EnrollmentState;
import app.enrollment.ErrorResult;
import app.enrollment.PinMode;
import callbacks.EnrollCallback;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import session.SessionProvider;
import util.app.AppContextHolder;
import util.sdk.core.activation.ActivationResponse;

@RunWith(RobolectricTestRunner.class)
public class EnrollmentJobsTest {

    @Test
    public void activationOnASecureDeviceAsksForTheCodeThatCompletesEnrollment() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Shadows.shadowOf((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).setIsDeviceSecure(true);
        AppContextHolder.getInstance().init(context);
        AtomicReference<ActivationResponse> asked = new AtomicReference<>();
        EnrollmentManager manager = new EnrollmentManager();
        manager.activate(new EnrollCallback() {
            @Override
            public void onResult(ActivationResponse response) {
                asked.set(response);
            }

            @Override
            public void onError(ErrorResult error) {
            }
        }, PinMode.WALLET_PIN);
        for (int i = 0; i < 200 && asked.get() == null; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(asked.get());
        asked.get().provide(new byte[] {1, 2, 3, 4});
        assertEquals(EnrollmentState.ENROLLMENT_COMPLETE, ((ClientSession) SessionProvider.get()).isEnrolled());
    }
}
