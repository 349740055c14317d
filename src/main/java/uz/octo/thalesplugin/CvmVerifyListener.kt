/*
 * Turns verifier callbacks into Flutter method calls on the given channel, and retries or
 * escalates when an error code arrives. The handler that builds it passes callbacks that clear the
 * cancellation signal, cancel the payment, and store a new signal. It also passes the verifier
 * itself, so retries restart on the same object. The attempt count lives in ThalesCallHandler's
 * companion and requestCvm resets it to 0, so the limit covers every listener created for one
 * request.
 */
package uz.octo.thalesplugin

import android.os.Build
import com.gemalto.mfs.mwsdk.cdcvm.DeviceCVMCancellationSignal
import h3.d_2
import io.flutter.plugin.common.MethodChannel
import j2.e_2
import j2.f_2
import j2.g_2
import t2.c_2

class CvmVerifyListener(
    private val cvmType: c_2,
    private val channel: MethodChannel,
    private val onCancelled: () -> Unit,
    private val onKeyguardRequested: () -> Unit,
    private val onCancellationSignal: (DeviceCVMCancellationSignal) -> Unit,
    private val verifier: e_2
) : g_2 {

    override fun a() {
        // Only the keyguard type defers to onKeyguardRequested, which the handler wires to
        // cancelPayment; every other type sends onVerifyFailed with a fixed message.
        if (cvmType == c_2.DEVICE_KEYGUARD) {
            onKeyguardRequested()
        } else {
            channel.invokeMethod("onVerifyFailed", "Unable to recognize. Please try again.")
        }
    }

    override fun b(error: d_2<Int>) {
        // Incremented before the code is checked, so every call here uses up an attempt whatever
        // the code.
        ThalesCallHandler.attemptCount += 1
        // Error code 5: restart authentication while attempts remain
        if (error.errorCode != null && error.errorCode == 5) {
            // Clears the handler's old cancellation signal and verifier reference before any
            // retry.
            onCancelled()
            // With maxAttempts 5 and a fresh count of 0, the first four code-5 errors restart and
            // the fifth escalates.
            if (ThalesCallHandler.attemptCount < ThalesCallHandler.maxAttempts) {
                // While the keyguard activity is on screen no new prompt starts and nothing is
                // sent to Flutter.
                if (!DeviceKeyguardActivity.isActivityVisible()) {
                    val prompt = f_2(
                        "Fingerprint Authentication",
                        "Authorization required",
                        "Please authorize before payment",
                        "Cancel"
                    )
                    // The new prompt's signal is stored in the handler before authentication
                    // starts, so a later cancel reaches this attempt.
                    onCancellationSignal(prompt.b())
                    verifier.startAuthentication(prompt)
                    channel.invokeMethod(
                        "onRepeat",
                        error.errorMessage + " onVerifyError: " + error.errorCode.toString()
                    )
                }
            } else {
                // Once attempts run out, Android Q (API 29) and above cancels through the keyguard
                // callback, while older versions fall back to confirmCredential.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    onKeyguardRequested()
                } else {
                    verifier.confirmCredential(
                        "Authorization required",
                        "Please authorize yourself"
                    )
                }
            }
        } else if (error.errorCode != null && error.errorCode == 10) {
            // For code 10, Q and above goes to onKeyguardRequested, while below Q Flutter receives
            // onTooManyAttempts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                onKeyguardRequested()
            } else {
                channel.invokeMethod(
                    "onTooManyAttempts",
                    error.errorMessage + " onVerifyError: " + error.errorCode.toString()
                )
            }
        } else {
            // Any other code, including null, is reported as onTooManyAttempts with the message
            // and code text.
            channel.invokeMethod(
                "onTooManyAttempts",
                error.errorMessage + " onVerifyError: " + error.errorCode.toString()
            )
        }
    }

    override fun c(helpCode: Int, helpMsg: CharSequence) {
        // helpCode is dropped; only the text reaches Flutter.
        channel.invokeMethod("onVerifyHelp", helpMsg.toString())
    }

    override fun d() {
        channel.invokeMethod("onVerifySuccess", "Success!")
    }
}
