/*
 * Builds the ongoing, non-cancellable notification that a foreground service shows. From Android O
 * on, it first registers a low-importance channel named "Payment Service", because builders on
 * those versions need a channel id; older versions use the plain builder.
 */
package rallero

import android.annotation.TargetApi
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.util.Log
import com.ravnaqbank.rbkmobile.R

class ForegroundNotificationHelper {
    companion object {
        private val TAG = this::class.java.simpleName

        @TargetApi(Build.VERSION_CODES.O)
        private fun createChannelBuilder(c: Context): Notification.Builder {
            val resources = c.resources
            val channel = NotificationChannel(
                "Payment Service",
                resources.getString(R.string.mg_notification_title),
                NotificationManager.IMPORTANCE_LOW
            )
            val notificationManager = c.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(channel)
            // The id passed here must equal the channel id created above, or the notification is
            // posted to a channel that does not exist.
            return Notification.Builder(c, "Payment Service")
        }

        fun buildNotification(context: Context): Notification? {
            Log.d(TAG, "Notification is initialized in foreground")
            // On O and later, the channel's low importance decides how the notification appears,
            // not the maximum priority set below; only older versions apply that priority.
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createChannelBuilder(context)
            } else {
                Notification.Builder(context)
            }.setAutoCancel(false)
                .setOngoing(true)
                .setContentTitle("ExampleVendor MG")
                .setContentText("Foreground Service")
                .setPriority(Notification.PRIORITY_MAX)
                .build()
        }
    }
}
