package util.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import auth.AuthMethod;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import callback.ResultListener;

import util.auth.display.RequestDispatcher;
import util.cipher.AppContext;
import util.credential.AuthListener;
import util.credential.KeyguardHelper;
import util.gateway.frame.ErrorResult;
import util.sdk.core.activation.ActivationResponse;
import util.sdk.core.keyguard.DeviceKeyguardCredential;
import util.sdk.core.keyguard.KeyguardAuthRequest;

@RunWith(RobolectricTestRunner.class)
public class AuthJobsTest {
    @Test
    public void theFactoryCreatesTheCredentialOfEachMethod() {
        AuthListener listener = new AuthListener() {
            @Override
            public void onResult(boolean success, long fusion) {
            }

            @Override
            public void onCancel() {
            }
        };
        CredentialFactory factory = new DefaultCredentialFactory();
        byte[][] received = new byte[1][];
        ActivationResponse pin = (ActivationResponse) factory.create(AuthMethod.WALLET_PIN,
                (util.gateway.secure.ByteCallback) bytes -> received[0] = bytes);
        pin.provide(new byte[] {1, 2, 3, 4});
        assertEquals(4, received[0].length);
        assertTrue(factory.create(AuthMethod.BIOMETRICS, new KeyguardHelper.AuthCallback() { }, listener) instanceof KeyguardAuthRequest);
        assertTrue(factory.create(AuthMethod.DEVICE_KEYGUARD, listener) instanceof DeviceKeyguardCredential);
    }

    @Test
    public void anAuthRequestWithoutTheSdksPayloadFrameFailsWithAnInternalError() throws Exception {
        AppContext.getInstance().init(RuntimeEnvironment.getApplication());
        AtomicReference<Object> failure = new AtomicReference<>();
        new RequestDispatcher("card-1", "auth").dispatch(new byte[] {1}, new ResultListener<String>() {
            @Override
            public void onUpdate(String update) {
            }

            @Override
            public void onDispatcherAvailable(Object dispatcher) {
            }

            @Override
            public void onComplete(String result) {
            }

            @Override
            public void onResult(String result) {
            }

            @Override
            public void onFailure(String result, Object error) {
                failure.set(error);
            }
        });
        for (int i = 0; i < 200 && failure.get() == null; i++) {
            Thread.sleep(20);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("INTERNAL_ERROR", ((ErrorResult) failure.get()).getErrorCode());
    }
}
