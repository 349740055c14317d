// Stand-in for the Flutter Firebase Messaging plugin's service: hands each message to the Dart side of the running
// engine on the plugin's channel.
package io.flutter.plugins.firebase.messaging

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

open class FlutterFirebaseMessagingService : FirebaseMessagingService() {
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val engine = FlutterEngine.current ?: return
        MethodChannel(engine.dartExecutor.binaryMessenger, "plugins.flutter.io/firebase_messaging")
            .invokeMethod("Messaging#onMessage", mapOf("from" to remoteMessage.from, "data" to remoteMessage.data))
    }
}
