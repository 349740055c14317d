/*
 * Hosts the SDK lifecycle in an Android Service. An ACTION_START_SERVICE intent puts the service
 * in the foreground and runs initSdk. Setup completion registers a screen-unlock receiver and then
 * runs wallet secure enrollment. Once enrollment is complete or not needed, sdkRunning is set,
 * token replenishment is scheduled, a local broadcast is sent and onSdkStarted fires. Failures go
 * to the companion error callbacks and then to stopSdkService. The companion fields are
 * process-wide state that the push receiver and the replenishment job read to decide whether the
 * SDK must be started.
 */
package uz.octo.thalesplugin.services

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Binder
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import io.flutter.Log as FlutterLog
import com.ravnaqbank.rbkmobile.MainActivity
import com.ravnaqbank.rbkmobile.R
import sdkenrollment.WalletEnrollmentCallback
import app.enrollment.ErrorResult2
import app.enrollment.WseStatus
import sdksetup.InitCallback
import sdksetup.InitError
import sdksetup.InitErrorResult
import sdksetup.SetupProgress
import request.RequestConfig
import sdkinit.SdkInitializer
import sdkregistry.SdkRegistry
import sdkconfig.CpsSdkConfig
import rallero.TokenReplenishmentScheduler
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import sdkreceiver.ScreenUnlockReceiver

class CPSDKService : Service() {

    /**
     * The LocalBinder adds nothing to Binder, so a bound client gets a handle but no methods.
     */
    private val binder: IBinder = LocalBinder()
    /**
     * Counts consecutive init retries. It is reset on SDK_INITIALIZED and after giving up.
     */
    private var retryCount = 0
    /**
     * Kept so the same instance can be unregistered on re-setup and in onDestroy.
     */
    private var screenUnlockReceiver: ScreenUnlockReceiver? = null

    // Callbacks reporting SDK start results to callers
    companion object {
        /**
         * Set only when enrollment reports completion or is not required. It is cleared by
         * stopSdkService and onDestroy.
         */
        var sdkRunning = false
        /**
         * These static callbacks stay set after they are invoked. Only resetCallbacks clears them.
         */
        var onSdkStarted: (() -> Unit)? = null
        var onSdkError: ((InitErrorResult<InitError>) -> Unit)? = null
        var onWalletEnrollmentError: ((ErrorResult2) -> Unit)? = null

        fun stopService(context: Context) {
            // The service is stopped through this path only once sdkRunning is true and the API
            // level is at least 23. A service that is still initializing is left alone.
            if (sdkRunning && Build.VERSION.SDK_INT >= 23) {
                context.stopService(Intent(context, CPSDKService::class.java))
            }
        }

        fun resetCallbacks() {
            onSdkStarted = null
            onSdkError = null
            onWalletEnrollmentError = null
        }
    }

    inner class LocalBinder : Binder()

    override fun onBind(intent: Intent?): IBinder? {
        return binder
    }

    override fun onDestroy() {
        screenUnlockReceiver?.let {
            unregisterReceiver(it)
            screenUnlockReceiver = null
        }
        sdkRunning = false
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent or an unknown action skips initialization and defers to the base
        // implementation.
        when (intent?.action) {
            "ACTION_START_SERVICE" -> {
                // On O and above, the foreground notification uses CpsSdkConfig.sdkCode as its ID.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    startForeground(CpsSdkConfig.sdkCode, buildForegroundNotification())
                }

                initSdk(false)

                // START_STICKY asks the system to recreate the service after it is killed.
                return START_STICKY
            }
            "ACTION_STOP_SERVICE" -> stopSdkService()
        }

        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * This notification is handed to SdkInitializer.initialize. On O and above its channel is
     * "CPS_SDK_NOTIFICATION". Below O a channel-less builder is used.
     */
    private fun buildServiceNotification(): Notification {
        val appContext: Context = applicationContext
        val builder =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationBuilder(appContext, "CPS_SDK_NOTIFICATION")
            } else {
                Notification.Builder(appContext)
            }
        return builder
            .setAutoCancel(false)
            .setOngoing(true)
            .setSmallIcon(R.mipmap.ic_launcher)
            .setAutoCancel(true)
            .setContentTitle(appContext.getString(R.string.app_name))
            .setContentText(appContext.getString(R.string.cps_notification_title))
            .setPriority(Notification.PRIORITY_MAX)
            .build()
    }

    private fun buildForegroundNotification(): Notification {
        Log.d( "Service", "Notification is initialized in foreground")
        val res = applicationContext.resources
        val builder: NotificationCompat.Builder
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = "rbkmobi_payments_01"
            // The channel has low importance and shows no badge.
            val channel = NotificationChannel(channelId, res.getString(R.string.hce_notification_description),
                NotificationManager.IMPORTANCE_LOW)
            channel.setShowBadge(false)
            (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(channel)
            builder = NotificationCompat.Builder(this, channelId)
        }
        else {
            builder = NotificationCompat.Builder(this)
        }

        // From M on, the PendingIntent is marked immutable. Later Android versions require the
        // mutability to be stated explicitly.
        val pendingIntentFlag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

        // Tapping the notification opens MainActivity.
        val pendingIntent = PendingIntent.getActivity(this, 0,
            Intent(this, MainActivity::class.java), pendingIntentFlag)

        builder
            .setAutoCancel(false)
            .setSmallIcon(R.drawable.hce_small_notification)
            .setLargeIcon(BitmapFactory.decodeResource(res, R.drawable.hce_notification))
            .setOngoing(true)
            .setContentTitle(res.getString(R.string.hce_notification_title))
            .setContentText(res.getString(R.string.hce_notification_description))
            .setContentIntent(pendingIntent)
            .setPriority(1)
            .setVisibility(NotificationCompat.VISIBILITY_SECRET)

        return builder.build()
    }

    /**
     * Starts SDK initialization with the request timeout and interval shown. Every outcome is
     * routed through the callback.
     */
    private fun initSdk(isRetry: Boolean) {
        val requestConfig = RequestConfig.Builder()
            .setTimeout(860)
            .setInterval(300)
            .build()

        SdkInitializer.initialize(
            context = this,
            callback = object : InitCallback {
                // The unlock receiver is registered before enrollment starts.
                override fun onSetupComplete() {
                    registerUnlockReceiver()
                    performWalletSecureEnrollment()
                }

                override fun onSetupProgress(
                    setupProgress: SetupProgress,
                    s: String
                ) {
                    Log.d("CPSDK Service", "onSetupProgress completed")
                }

                override fun onError(result: InitErrorResult<InitError>) {
                    // An already initialized SDK counts as success: enrollment runs and the retry
                    // counter resets. An init that is still in progress is ignored, because its
                    // own callback will report the result.
                    if (result.errorCode == InitError.SDK_INITIALIZED) {
                        performWalletSecureEnrollment()

                        retryCount = 0
                    } else if (result.errorCode == InitError.SDK_INITIALIZING_IN_PROGRESS) {
                        // no action
                    } else if ((result.errorCode == InitError.INTERNAL_COMPONENT_ERROR ||
                                result.errorCode == InitError.SDK_INIT_FAILED ||
                                result.errorCode == InitError.STORAGE_COMPONENT_ERROR ||
                                result.errorCode == InitError.INVALID_PREVIOUS_VERSION ||
                                result.errorCode == InitError.ASM_INIT_ERROR ||
                                result.errorCode == InitError.ASM_MIGRATION_ERROR) &&
                        retryCount < 3) {
                        // There are at most three retries, and each starts immediately with no
                        // delay. With retryCount at 0, 1 and 2, a listed error re-initializes. On
                        // the fourth consecutive failure the counter reads 3, and the else branch
                        // runs instead.
                        retryCount += 1

                        FlutterLog.d("CPSDK Service", "Retry $retryCount with ${result.errorCode} and ${result.errorMessage}")

                        initSdk(false)
                    } else {
                        // Any other error, or a retry limit that has run out, is reported through
                        // onSdkError. The service then stops, and the counter resets so the next
                        // start gets three fresh retries.
                        FlutterLog.d("CPSDK Service", "Calling onError() with ${result.errorCode} and ${result.errorMessage}")
                        onSdkError?.invoke(result)

                        stopSdkService()
                        retryCount = 0
                    }
                }
            },
            notification = buildServiceNotification(),
            config = requestConfig
        )

    }

    /**
     * Removing any previous receiver first stops repeated setup completions from registering
     * twice.
     */
    private fun registerUnlockReceiver() {
        screenUnlockReceiver?.let {
            unregisterReceiver(it)
            screenUnlockReceiver = null
        }

        screenUnlockReceiver = ScreenUnlockReceiver().also {
            it.start()

            // ACTION_USER_PRESENT is broadcast after the user unlocks the device.
            val intentFilter = IntentFilter(Intent.ACTION_USER_PRESENT)
            registerReceiver(it, intentFilter)
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private fun createNotificationBuilder(context: Context, id: String): Notification.Builder {
        val notificationChannel =
            NotificationChannel(
                id,
                applicationContext.getString(R.string.cps_notification_title),
                NotificationManager.IMPORTANCE_LOW
            )
        val notificationManager =
            context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(notificationChannel)
        return Notification.Builder(context, id)
    }

    /**
     * Drives the SDK to running based on the wallet state. WSE_REQUIRED starts an asynchronous
     * enrollment that succeeds when its progress reaches WSE_COMPLETED. WSE_COMPLETED or
     * WSE_NOT_REQUIRED succeed at once. Any other state does nothing, so sdkRunning stays false
     * and no callback fires.
     */
    fun performWalletSecureEnrollment() {
        val TAG = "performWalletSecureEnrollmentFlow"
        FlutterLog.d(TAG, "STARTED")
        val wallet = SdkRegistry.wallet();
        val state = wallet.state;

        if(state== WseStatus.WSE_REQUIRED) {
            wallet.startWalletSecureEnrollment(object : WalletEnrollmentCallback {
                override fun onProgressUpdate(status: WseStatus) {
                    FlutterLog.d(TAG, "$TAG - onProgressUpdate: $status")

                    if(status == WseStatus.WSE_COMPLETED) {
                        sdkRunning = true

                        sendStartBroadcast()
                        onSdkStarted?.invoke()
                    }
                }

                // An enrollment failure is reported and the service is stopped.
                override fun onError(error: ErrorResult2) {
                    FlutterLog.d(TAG, "$TAG onError cps error code: ${error.httpStatus}")
                    FlutterLog.d(TAG, "$TAG onError sdk error code: ${error.errorCode}")
                    FlutterLog.d(TAG, "$TAG onError message: ${error.message}")
                    onWalletEnrollmentError?.invoke(error)

                    stopSdkService()
                }
            })

        } else if (state == WseStatus.WSE_COMPLETED || state == WseStatus.WSE_NOT_REQUIRED) {
            sdkRunning = true

            sendStartBroadcast()
            onSdkStarted?.invoke()
        }
    }

    /**
     * Schedules token replenishment and then announces that initialization is done.
     * LocalBroadcastManager delivers the broadcast only to receivers registered in this process.
     */
    fun sendStartBroadcast() {
        TokenReplenishmentScheduler.scheduleReplenishment(applicationContext)

        val intent = Intent(CpsSdkConfig.initDoneAction)
        LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(intent)
    }

    fun stopSdkService() {
        // Passing true removes the notification. stopSelf leads to onDestroy later, and sdkRunning
        // is cleared here as well so readers see the change immediately.
        stopForeground(true)
        stopSelf()

        sdkRunning = false
    }
}
