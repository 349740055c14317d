/*
 * Keeps an activity visible and the display awake over the lock screen and undoes this later, with
 * state shared across the process in screenOn and wakeLock. Calls should be paired: after
 * turnOnScreen, further calls do nothing until turnOffScreen resets the state.
 */
package rallero

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.os.Build
import android.os.PowerManager
import android.util.Log
import android.view.WindowManager

object ScreenWakeHelper {

    /**
     * While true, turnOnScreen returns at once without touching the activity it is given, even if
     * that is a different activity.
     */
    private var screenOn = false
    /**
     * Used only below 8.1; it keeps the lock so that turnOffScreen can release it.
     */
    private var wakeLock: PowerManager.WakeLock? = null

    /**
     * From Android 8.1 (O_MR1) on, shows the activity over the lock screen, turns the screen on
     * and asks to dismiss the keyguard.
     *
     * On older versions, acquires a wake lock for two minutes and sets the matching window flags.
     */
    @Suppress("DEPRECATION")
    fun turnOnScreen(activity: Activity): Boolean {
        if (screenOn) {
            return true
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            activity.setShowWhenLocked(true)
            activity.setTurnScreenOn(true)
            val keyguardManager = activity.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
            keyguardManager.requestDismissKeyguard(activity, null)
        } else {
            if (wakeLock != null && wakeLock!!.isHeld) {
                return true
            }

            val pm = activity.getSystemService(Context.POWER_SERVICE) as PowerManager?
            if (pm != null && !pm.isInteractive) {
                val wakeFlags: Int = PowerManager.ACQUIRE_CAUSES_WAKEUP or PowerManager.SCREEN_BRIGHT_WAKE_LOCK
                wakeLock = pm.newWakeLock(wakeFlags, "ExampleBank:wakelock")
                if (wakeLock != null) {
                    // The timeout frees the lock after two minutes even if turnOffScreen is never
                    // called; a later release() can then throw, and turnOffScreen catches that.
                    wakeLock!!.acquire(120 * 1000L /*2 minutes*/)
                }
            }
            activity.window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
        }
        screenOn = true
        return true
    }

    @Suppress("DEPRECATION")
    fun turnOffScreen(activity: Activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            activity.setShowWhenLocked(false)
            activity.setTurnScreenOn(false)
        } else {
            if (wakeLock != null) {
                try {
                    wakeLock!!.release()
                } catch (e: Exception) {
                    Log.e("Flutter HCE Handler", "Exception observed in releasing wakeLock")
                } finally {
                    wakeLock = null
                }
            }
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON or
                    WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED or
                    WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD)
        }
        screenOn = false
    }
}
