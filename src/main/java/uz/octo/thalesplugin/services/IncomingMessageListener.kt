package uz.octo.thalesplugin.services

import android.util.Log
import sdkregistry.PushListener

/** Logs the outcome of a card server message handed to the SDK. */
class IncomingMessageListener : PushListener {
    override fun onComplete(action: String) {
        Log.d("IncomingMessage", "Processed $action")
    }

    override fun onError(message: String) {
        Log.d("IncomingMessage", "Not processed: $message")
    }
}
