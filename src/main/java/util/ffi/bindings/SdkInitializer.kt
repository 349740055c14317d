package util.ffi.bindings

import android.app.Notification
import android.content.Context
import android.os.Handler
import android.os.Looper
import request.RequestConfig
import sdkerror.SdkException
import sdkinit.InitCallback
import sdkinit.InitError
import sdkinit.SdkState
import sdkinit.SetupProgress
import util.activation.AdData
import util.activation.ConfigDecoder

/**
 * Sets the SDK up once per process. The request configuration is applied first (CacheInitTask), then
 * the setup runs with the caller's callback (CallbackTask), which reports a failure to that callback.
 * A failing component of the device is played by failNext.
 */
object SdkInitializer {
    private val failures = ArrayDeque<InitError>()
    val initialized get() = SdkState.isReady()

    /** A fresh install: nothing is set up. */
    fun reset() {
        SdkState.getInstance().reset()
        failures.clear()
    }

    /** The next initializations fail with these errors, in order (a broken component of the device). */
    fun failNext(vararg errors: InitError) {
        failures.addAll(errors)
    }

    fun initialize(context: Context, callback: InitCallback, notification: Notification, config: RequestConfig?) {
        val handler = Handler(Looper.getMainLooper())
        val state = SdkState.getInstance()
        when (state.phase) {
            SdkState.Phase.INITIALIZED -> handler.post {
                notifyError(callback, ErrorResult(InitError.SDK_INITIALIZED, "SDK is already initialized"))
            }
            SdkState.Phase.INITIALIZING -> handler.post {
                notifyError(callback, ErrorResult(InitError.SDK_INITIALIZING_IN_PROGRESS, "SDK initialization is in progress"))
            }
            else -> {
                state.phase = SdkState.Phase.INITIALIZING
                handler.post(CacheInitTask(this, config, context.applicationContext))
                handler.post(CallbackTask(this, callback))
            }
        }
    }

    /** Takes the request timeout and retry interval from the configuration. */
    fun applyAdData(context: Context, adData: AdData) {
        ConfigDecoder.setTimeoutMs(adData.timeout.toLong())
        ConfigDecoder.setIntervalMs(adData.interval.toLong())
    }

    @Throws(SdkException::class)
    fun doInit(callback: InitCallback) {
        callback.onSetupProgress(SetupProgress.SETUP_STARTED, "")
        failures.removeFirstOrNull()?.let { throw SdkException(it, "SDK initialization failed: $it", null, null) }
        callback.onSetupProgress(SetupProgress.STORAGE_READY, "")
        SdkState.getInstance().phase = SdkState.Phase.INITIALIZED
        callback.onSetupProgress(SetupProgress.SETUP_DONE, "")
        callback.onSetupComplete()
    }

    @JvmStatic
    fun notifyError(callback: InitCallback, errorResult: ErrorResult<InitError, String>) {
        callback.onError(errorResult)
    }
}
