package uz.octo.thalesplugin.services

import android.os.Bundle
import android.util.Log
import app.enrollment.ErrorMessage
import app.enrollment.ErrorResult
import callbacks.PushListener

/** Logs the outcome of a card server message handed to the SDK. */
class IncomingMessageListener : PushListener {
    override fun onComplete() {
        Log.d("IncomingMessage", "Processed")
    }

    override fun onError(error: ErrorResult) {
        Log.d("IncomingMessage", "Not processed: $error")
    }

    override fun onServerMessage(message: String?, type: ErrorMessage?) {
        Log.d("IncomingMessage", "Server message ($type): $message")
    }

    override fun onUnsupportedPushContent(bundle: Bundle) {
        Log.d("IncomingMessage", "Unsupported push content: $bundle")
    }
}
