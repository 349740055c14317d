/*
 * Dispatches Flutter method-channel calls for cardholder verification, screen wake control and
 * service reset. requestCvm resets the shared attempt counter and cancels any earlier signal. It
 * then fetches a verifier for the requested method from the current CvmTimeoutRegistry entry,
 * attaches a CvmVerifyListener and DeviceKeyguardActivity, and starts the prompt. cvmVerifier and
 * cancellationSignal are shared between these calls and the listener's callbacks, which clear them
 * through cancelSignal and cancelPayment. Immediate answers go to the caller's Result, while later
 * outcomes go out on eventChannel.
 */
package uz.octo.thalesplugin

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Handler
import com.gemalto.mfs.mwsdk.cdcvm.DeviceCVMCancellationSignal
import io.flutter.Log
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import j2.e_2
import j2.f_2
import rallero.ScreenWakeHelper
import t2.c_2
import t2.CvmTimeoutRegistry

class ThalesCallHandler(
    private val context: Context,
    private val activity: Activity,
    private val channel: MethodChannel,
    private val eventChannel: MethodChannel
) :
    MethodChannel.MethodCallHandler {

    /**
     * Held so the delayed keyguard call and useDeviceKeyguard reach the active verifier;
     * cancelSignal and cancelPayment set it to null.
     */
    private var cvmVerifier: e_2? = null
    /**
     * Signal of the prompt now showing; cancelled on each new request, on reset and in
     * cancelSignal.
     */
    private var cancellationSignal: DeviceCVMCancellationSignal? = null

    /**
     * Turns the screen off, deactivates the current registry entry if there is one, then answers
     * null.
     */
    private fun releaseWakeLock(result: MethodChannel.Result) {
        ScreenWakeHelper.turnOffScreen(activity)
        CvmTimeoutRegistry.current()?.deactivate()
        result.success(null)
    }

    private fun acquireWakeLock(result: MethodChannel.Result) {
        ScreenWakeHelper.turnOnScreen(activity)
        result.success(null)
    }

    private fun requestCvm(call: MethodCall, result: MethodChannel.Result) {
        val method = call.argument<Int>("method")
        // A missing argument answers error -1 and leaves the existing verifier state untouched.
        if (method == null) {
            result.error("-1", "<method> not provided", null)
            return
        }

        // A new request cancels any earlier prompt and restarts the attempt budget at 0.
        cancellationSignal?.cancel()
        attemptCount = 0
        // The integer indexes the enum's declaration order, so any value outside it throws instead
        // of producing an error result.
        val verifyMethod = c_2.values()[method]
        val verifier =
            CvmTimeoutRegistry.current()
                .activatedPaymentService
                .getCHVerifier(verifyMethod) as e_2

        cvmVerifier = verifier
        // The listener's callbacks point back into this handler, so its retries and cancellations
        // update cvmVerifier and cancellationSignal here.
        verifier.setDeviceCVMVerifyListener(
            CvmVerifyListener(
                cvmType = verifyMethod,
                channel = eventChannel,
                onCancelled = { cancelSignal() },
                onKeyguardRequested = { cancelPayment() },
                onCancellationSignal = { setCvmCancellationSignal(it) },
                verifier = verifier
            )
        )

        verifier.setKeyguardActivity(
            activity,
            DeviceKeyguardActivity::class.java
        )

        when (verifyMethod) {
            // On Q and above the keyguard uses a prompt with a cancellation signal; below Q,
            // confirmCredential is posted 100 ms later on a Handler for the current thread's
            // looper and reads cvmVerifier when it runs.
            c_2.DEVICE_KEYGUARD -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val authPrompt = f_2(
                    "Enter Device PIN",
                    "Authorization required",
                    "Please authorize before payment",
                    "Cancel"
                )
                cancellationSignal = authPrompt.b()
                verifier.startAuthentication(authPrompt)
            } else {
                val handler = Handler()
                handler.postDelayed({
                    cvmVerifier!!.confirmCredential(
                        "Authorization required",
                        "Please authorize before payment"
                    )
                }, 100L)
            }

            c_2.BIOMETRICS -> {
                val authPrompt = f_2(
                    "Fingerprint Authentication",
                    "Authorization required",
                    "Please authorize before payment",
                    "Cancel"
                )
                cancellationSignal = authPrompt.b()
                verifier.startAuthentication(authPrompt)
            }

            else -> {
                // Answers -1 and returns before onVerifyStarted is sent, while the listener set
                // above stays attached to the verifier.
                result.error("-1", "Unsupported verification method", null)
                return
            }
        }

        // Tells Flutter which method started, using the value verifyMethod.a() returns, before the
        // call is answered with true.
        eventChannel.invokeMethod(
            "onVerifyStarted",
            mapOf("method" to verifyMethod.a())
        )

        result.success(true)
    }

    private fun useDeviceKeyguard(result: MethodChannel.Result) {
        // If the keyguard is already showing, the call answers true without asking again.
        if (DeviceKeyguardActivity.isActivityVisible()) {
            result.success(true)
            return
        }
        // A keyguard verifier is built only when none is held, so an existing verifier is reused
        // whatever method it was created for.
        if (cvmVerifier == null) {
            val verifyMethod = c_2.DEVICE_KEYGUARD
            val verifier =
                CvmTimeoutRegistry.current()
                    .activatedPaymentService
                    .getCHVerifier(verifyMethod) as e_2

            cvmVerifier = verifier
            verifier.setDeviceCVMVerifyListener(
                CvmVerifyListener(
                    cvmType = verifyMethod,
                    channel = eventChannel,
                    onCancelled = { cancelSignal() },
                    onKeyguardRequested = { cancelPayment() },
                    onCancellationSignal = { setCvmCancellationSignal(it) },
                    verifier = verifier
                )
            )
            verifier.setKeyguardActivity(
                activity,
                DeviceKeyguardActivity::class.java
            )
        }

        cvmVerifier?.confirmCredential("Authorization required", "Please authorize yourself")
        result.success(true)
    }

    /**
     * Drops the signal and verifier and deactivates the registry entry, then posts the Flutter
     * event through runOnUiThread so the channel call runs on the UI thread.
     */
    private fun cancelPayment() {
        cancelSignal()

        CvmTimeoutRegistry.current()?.deactivate()

        cvmVerifier = null

        activity.runOnUiThread {
            eventChannel.invokeMethod("onCancelTransaction", "Device Keyguard Cancelled")
        }
    }

    /**
     * Cancels each stored signal at most once and always drops the verifier, so a repeated call
     * only nulls fields.
     */
    private fun cancelSignal() {
        if (cancellationSignal != null) {
            Log.d("Flutter HCE", "Cancelling Signal")
            cancellationSignal!!.cancel()
            cancellationSignal = null
        }
        cvmVerifier = null
    }

    /**
     * Unlike cancelSignal, this cancels the signal but keeps it in the field and leaves
     * cvmVerifier set.
     */
    private fun resetHceService(result: MethodChannel.Result) {
        CvmTimeoutRegistry.current()?.deactivate()
        this.cancellationSignal?.cancel()
        result.success(null)
    }

    private fun setCvmCancellationSignal(cancelSignal: DeviceCVMCancellationSignal) {
        this.cancellationSignal = cancelSignal
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "requestCvm" -> requestCvm(call, result)
            "acquireWakeLock" -> acquireWakeLock(result)
            "releaseWakeLock" -> releaseWakeLock(result)
            "useDeviceKeyguard" -> useDeviceKeyguard(result)
            "resetHceService" -> resetHceService(result)
            else -> result.notImplemented()
        }
    }

    companion object {
        /**
         * Process-wide counter shared with CvmVerifyListener, which adds one on every call of b;
         * requestCvm resets it to 0.
         */
        var attemptCount = 0
        /**
         * Code-5 errors restart authentication only while attemptCount stays below this value.
         */
        val maxAttempts = 5
    }
}
