// Stand-in for the payment SDK's device CVM verifier (e_2), its prompt input (f_2) and verify listener (g_2):
// drives the device's BiometricPrompt and keyguard and reports the outcome to the listener.
package j2

import android.app.Activity
import android.content.Intent
import android.hardware.biometrics.BiometricManager
import android.hardware.biometrics.BiometricPrompt
import com.gemalto.mfs.mwsdk.cdcvm.DeviceCVMCancellationSignal
import com.gemalto.mfs.mwsdk.cdcvm.DeviceCVMKeyguardActivity
import h3.ErrorInfo
import t2.AuthMethod

/** Verify listener: a() failed, b() error, c() help, d() success. */
interface g_2 {
    fun a()
    fun b(error: ErrorInfo<Int>)
    fun c(helpCode: Int, helpMsg: CharSequence)
    fun d()
}

/** A prompt's texts; b() is the signal that cancels it. */
class f_2(val title: String, val subtitle: String, val description: String, val negativeButton: String) {
    private val cancellationSignal = DeviceCVMCancellationSignal()

    fun b(): DeviceCVMCancellationSignal = cancellationSignal
}

class e_2(private val method: AuthMethod, private val onVerified: () -> Unit) {
    private var listener: g_2? = null
    private var activity: Activity? = null
    private var keyguardActivity: Class<out Activity>? = null

    fun setDeviceCVMVerifyListener(listener: g_2) {
        this.listener = listener
    }

    fun setKeyguardActivity(activity: Activity, keyguardActivity: Class<out Activity>) {
        this.activity = activity
        this.keyguardActivity = keyguardActivity
    }

    fun startAuthentication(input: f_2) {
        val activity = activity ?: return
        val builder = BiometricPrompt.Builder(activity)
            .setTitle(input.title)
            .setSubtitle(input.subtitle)
            .setDescription(input.description)
        val signal = input.b().signal
        if (method == AuthMethod.DEVICE_KEYGUARD) {
            builder.setAllowedAuthenticators(
                BiometricManager.Authenticators.BIOMETRIC_WEAK or BiometricManager.Authenticators.DEVICE_CREDENTIAL)
        } else {
            builder.setNegativeButton(input.negativeButton, activity.mainExecutor) { _, _ ->
                if (!signal.isCanceled) listener?.b(ErrorInfo(BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, input.negativeButton))
            }
        }
        // A cancelled prompt reports nothing more.
        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                if (!signal.isCanceled) listener?.b(ErrorInfo(errorCode, errString.toString()))
            }

            override fun onAuthenticationHelp(helpCode: Int, helpString: CharSequence) {
                if (!signal.isCanceled) listener?.c(helpCode, helpString)
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                if (!signal.isCanceled) verified()
            }

            override fun onAuthenticationFailed() {
                if (!signal.isCanceled) listener?.a()
            }
        }
        shownPrompt = callback
        builder.build().authenticate(signal, activity.mainExecutor, callback)
    }

    fun confirmCredential(title: CharSequence, description: CharSequence) {
        val activity = activity ?: return
        keyguardVerifier = this
        activity.startActivity(Intent(activity, keyguardActivity ?: DeviceCVMKeyguardActivity::class.java)
            .putExtra(DeviceCVMKeyguardActivity.EXTRA_TITLE, title)
            .putExtra(DeviceCVMKeyguardActivity.EXTRA_DESCRIPTION, description))
    }

    fun onKeyguardResult(confirmed: Boolean) {
        if (confirmed) verified() else listener?.a()
    }

    private fun verified() {
        onVerified()
        listener?.d()
    }

    companion object {
        /** The verifier whose keyguard activity is open. */
        var keyguardVerifier: e_2? = null
        /** The callback of the last prompt shown, for the help messages a sensor gives. */
        var shownPrompt: BiometricPrompt.AuthenticationCallback? = null
    }
}
