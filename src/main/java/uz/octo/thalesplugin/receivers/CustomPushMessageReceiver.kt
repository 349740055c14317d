/*
 * Intercepts Firebase pushes before the Flutter messaging plugin sees them. It copies the data
 * payload into a Bundle and picks out the "sender" field. A CPS message is passed to the SDK
 * messenger. If CPSDKService.sdkRunning is false, the SDK is started first through SdkStarter. A
 * TNS message is dropped. Any other message, including one with an empty data map, goes on to the
 * plugin's default handling.
 */
package uz.octo.thalesplugin.receivers

import android.annotation.SuppressLint
import android.os.Bundle
import android.util.Log
import com.google.firebase.messaging.RemoteMessage
import rallero.SdkPreferences
import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingService
import sdkstart.SdkStarter
import sdkregistry.SdkRegistry
import uz.octo.thalesplugin.services.CPSDKService
import uz.octo.thalesplugin.services.IncomingMessageListener

@SuppressLint("MissingFirebaseInstanceTokenRefresh")
class CustomPushMessageReceiver : FlutterFirebaseMessagingService() {

    companion object {
        val logTag = "Custom PUSH RECEIVER"
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        Log.d(logTag, "From: ${remoteMessage.from}")

        val data = remoteMessage.data
        if (data.isNotEmpty()) {
            val bundle = Bundle()
            // If no key matches "sender", this stays empty and matches neither branch, so the
            // message goes on to super.
            var senderSystem = ""
            if (data.isNotEmpty()) {
                for (key in data.keys) {
                    // Entries with null values are left out of both the bundle and the sender
                    // check.
                    if (data[key] != null) {
                        bundle.putString(key, data[key])
                        // The match ignores case. If the payload holds both "sender" and "Sender",
                        // the one iterated last wins.
                        if (key.equals("sender", true)) {
                            senderSystem = data[key]!!
                        }
                    }
                }
            }

            Log.d(logTag, "Message data payload: " + remoteMessage.data)

            if (senderSystem.equals("CPS", true)) {
                // When the preferences are not initialized, a CPS message is dropped here and
                // never reaches Flutter either.
                if (!SdkPreferences.isInitialized(applicationContext)) {
                    Log.d(logTag, "SDK is not activated. Skipping...")
                    return
                }

                // The start is asynchronous, so the bundle is processed only in onSuccess. If
                // startup fails, the message is logged and discarded.
                if (!CPSDKService.sdkRunning) {
                    Log.d(logTag, "SDK is not running, starting...")
                    SdkStarter.start(
                        context = applicationContext,
                        retryCount = null,
                        onError = { e ->
                            Log.d(logTag, "SDK startup failed")
                        },
                        onSuccess = {
                            Log.d(logTag, "SDK started. Running push service...")

                            SdkRegistry.messenger()
                                .processIncomingMessage(bundle, IncomingMessageListener())
                        }
                    )
                } else {
                    Log.d(logTag, "SDK is active. Running push service...")

                    SdkRegistry.messenger()
                        .processIncomingMessage(bundle, IncomingMessageListener())
                }

                // Returning here keeps CPS messages away from the Flutter plugin.
                return
            } else if(senderSystem.equals("TNS", true)) {
                return
            }
        }

        // Messages with no data, or with an unrecognised sender, reach the Flutter plugin here.
        super.onMessageReceived(remoteMessage)
    }
}
