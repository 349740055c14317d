// Stand-in for the payment SDK's initializer: sets the SDK up once per process and reports through the setup
// listener; a failing component of the device is played by failNext.
package sdkinit

import android.app.Notification
import android.content.Context
import android.os.Handler
import android.os.Looper
import request.RequestConfig
import sdksetup.InitCallback
import sdksetup.InitError
import sdksetup.InitErrorResult
import sdksetup.SetupProgress

object SdkInitializer {
    private enum class State { NONE, INITIALIZING, INITIALIZED }

    private var state = State.NONE
    private val failures = ArrayDeque<InitError>()
    val initialized get() = state == State.INITIALIZED
    var context: Context? = null
        private set
    var config: RequestConfig? = null
        private set

    /** A fresh install: nothing is set up. */
    fun reset() {
        state = State.NONE
        failures.clear()
    }

    /** The next initializations fail with these errors, in order (a broken component of the device). */
    fun failNext(vararg errors: InitError) {
        failures.addAll(errors)
    }

    fun initialize(context: Context, callback: InitCallback, notification: Notification, config: RequestConfig) {
        val handler = Handler(Looper.getMainLooper())
        when (state) {
            State.INITIALIZED -> handler.post { callback.onError(InitErrorResult(InitError.SDK_INITIALIZED, "SDK is already initialized")) }
            State.INITIALIZING -> handler.post { callback.onError(InitErrorResult(InitError.SDK_INITIALIZING_IN_PROGRESS, "SDK initialization is in progress")) }
            State.NONE -> {
                state = State.INITIALIZING
                this.context = context.applicationContext
                this.config = config
                handler.post {
                    callback.onSetupProgress(SetupProgress.SETUP_STARTED, "")
                    val failure = failures.removeFirstOrNull()
                    if (failure != null) {
                        state = State.NONE
                        callback.onError(InitErrorResult(failure, "SDK initialization failed: $failure"))
                    } else {
                        callback.onSetupProgress(SetupProgress.STORAGE_READY, "")
                        state = State.INITIALIZED
                        callback.onSetupProgress(SetupProgress.SETUP_DONE, "")
                        callback.onSetupComplete()
                    }
                }
            }
        }
    }
}
