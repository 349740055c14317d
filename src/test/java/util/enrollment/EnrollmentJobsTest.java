package util.enrollment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Looper;

import app.enrollment.EnrollmentSession;
import app.enrollment.EnrollmentState;
import app.enrollment.ErrorCode;
import app.enrollment.ErrorResult;
import app.enrollment.PinMode;
import app.enrollment.RefreshMode;
import app.enrollment.SignResult;
import callback.SigningCallback;
import callback.ResultListener;
import callbacks.ActivationListener;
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

    @Test
    public void cardEnrollmentBeforeTheSdkHasItsContextEndsWithTheState() throws Exception {
        java.lang.reflect.Field context = AppContextHolder.class.getDeclaredField("appContext");
        context.setAccessible(true);
        context.set(null, null);
        AtomicReference<ErrorResult> failed = new AtomicReference<>();
        new EnrollmentManager().enrollCard(new ActivationListener() {
            @Override
            public void onSuccess(String cardId, String accessToken) {
            }

            @Override
            public void onError(String cardId, ErrorResult error) {
                failed.set(error);
            }
        }, "C1", RefreshMode.NO_REFRESH);
        for (int i = 0; i < 200 && failed.get() == null; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(ErrorCode.SDK_INTERNAL_COMPONENT_ERROR, failed.get().getErrorCode());
        assertEquals(1, failed.get().getMinorCode());
    }

    @Test
    public void taskHostHandsOverItsSessionAndRefusesToSignOneNotStarted() throws Exception {
        EnrollmentSession session = new EnrollmentSession();
        Recorder recorder = new Recorder();
        new TaskHost(session).getSession(recorder);
        assertSame(session, recorder.result);

        new TaskHost(session).sign(recorder);
        recorder.await();
        assertEquals(SignResult.INTERNAL_ERROR, recorder.error.getErrorCode());
        assertTrue(String.valueOf(recorder.error.getErrorMessage()).contains("NEW"));

        Recorder noSession = new Recorder();
        new TaskHost(null).sign(noSession);
        noSession.await();
        assertEquals(SignResult.INTERNAL_ERROR, noSession.error.getErrorCode());
        assertNull(noSession.error.getErrorMessage());
    }

    /** Records a session handed over and a signing's error. */
    private static final class Recorder implements ResultListener<Object>, SigningCallback {
        Object result;
        util.ffi.bindings.ErrorResult error;

        void await() throws InterruptedException {
            for (int i = 0; i < 200 && error == null; i++) {
                Thread.sleep(20);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
        }

        @Override
        public void onResult(Object session) {
            result = session;
        }

        @Override
        public void onError(util.ffi.bindings.ErrorResult signError) {
            error = signError;
        }

        @Override
        public void onResponse(SignResult signResult, Object data) {
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onUpdate(Object update) {
        }

        @Override
        public void onDispatcherAvailable(Object dispatcher) {
        }

        @Override
        public void onComplete(Object completed) {
        }

        @Override
        public void onFailure(Object failed, Object failure) {
        }
    }
}
