package com.ixrevan.sns.core.android

import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Opens the system picker for the given MIME types and hands the picked URI, with the id of the
 * request that asked for it, to the callback. The launcher is registered when the owner is created.
 */
class PickerLifecycleObserver(
    private val registry: ActivityResultRegistry,
    private val mimeTypes: Array<String>,
    private val callback: (String?, Uri?) -> Unit,
) : LifecycleEventObserver {

    private var launcher: ActivityResultLauncher<Array<String>>? = null
    private var requestId: String? = null

    override fun onStateChanged(owner: LifecycleOwner, event: Lifecycle.Event) {
        if (event != Lifecycle.Event.ON_CREATE) return
        launcher = registry.register(KEY, owner, ActivityResultContracts.OpenDocument()) { uri ->
            callback(requestId, uri)
            requestId = null
        }
    }

    /** Launches the picker for a request. */
    fun launch(requestId: String) {
        this.requestId = requestId
        launcher?.launch(mimeTypes)
    }

    /** Restores the request that was open before recreation. */
    fun restoreRequest(requestId: String) {
        this.requestId = requestId
    }

    /** The open request, if any. */
    fun openRequestId(): String? = requestId

    companion object {
        private const val KEY = "sns_picker"
    }
}
