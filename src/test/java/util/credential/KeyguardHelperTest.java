package util.credential;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBiometricPrompt;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KeyguardHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private final KeyguardHelper.AuthCallback callback = new KeyguardHelper.AuthCallback() {
        @Override
        public void onSucceeded(boolean encryptedMode, long additionalMode) {
            events.add("succeeded");
        }

        @Override
        public void onError(int code, CharSequence message) {
            events.add("error " + code + " " + message);
        }

        @Override
        public void onCancelled() {
            events.add("cancelled");
        }
    };

    @Test
    public void theHelperPromptsAndHandsTheAnswerToItsCallback() {
        KeyguardHelper helper = new KeyguardHelper(app, () -> new AuthRequest("Pay", "", "Confirm the payment", "Cancel"));
        helper.startAuthentication(callback);
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        shadowOf(Looper.getMainLooper()).idle();
        helper.startAuthentication(callback);
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(7, "Too many attempts");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("succeeded", "error 7 Too many attempts"), events);
    }

    @Test
    public void theDeviceCredentialScreenStartsAndItsOutcomeReachesTheCallback() {
        CredentialManager.getInstance(app).authenticateOnDevice(new AuthRequest("Pay", "", "", ""), callback);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DeviceCredentialActivity.class.getName(), started.getComponent().getClassName());
        AuthState.DEFAULT.report(DeviceCredentialActivity.REQUEST_CODE_KEYGUARD_AUTHENTICATE, AuthState.Outcome.FAILURE);
        assertEquals(List.of("cancelled"), events);
    }
}
