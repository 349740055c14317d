// Stand-in for the payment SDK's unlock receiver: notes when the user last unlocked the device.
package sdkreceiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.SystemClock

class ScreenUnlockReceiver : BroadcastReceiver() {
    private var started = false

    fun start() {
        started = true
    }

    override fun onReceive(context: Context, intent: Intent) {
        if (started && intent.action == Intent.ACTION_USER_PRESENT) lastUnlock = SystemClock.elapsedRealtime()
    }

    companion object {
        /** elapsedRealtime of the last unlock, 0 if none was seen. */
        var lastUnlock = 0L
    }
}
