package sdkstart

import android.content.Context
import android.content.Intent
import android.os.Build
import uz.octo.thalesplugin.services.CPSDKService

/**
 * Starts CPSDKService and reports its outcome once. A failed start is tried again retryCount times.
 */
object SdkStarter {
    fun start(context: Context, retryCount: Int?, onError: (String) -> Unit, onSuccess: () -> Unit) {
        val retriesLeft = retryCount ?: 0
        val failed = { message: String ->
            CPSDKService.resetCallbacks()
            if (retriesLeft > 0) start(context, retriesLeft - 1, onError, onSuccess) else onError(message)
        }
        CPSDKService.onSdkStarted = {
            CPSDKService.resetCallbacks()
            onSuccess()
        }
        CPSDKService.onSdkError = { failed("${it.errorCode}: ${it.errorMessage}") }
        CPSDKService.onWalletEnrollmentError = { failed("${it.errorCode}: ${it.message}") }

        val intent = Intent(context, CPSDKService::class.java).setAction("ACTION_START_SERVICE")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent)
        } else {
            context.startService(intent)
        }
    }
}
