// Stand-in for Flutter's activity-aware plugin interfaces.
package io.flutter.embedding.engine.plugins.activity

import android.app.Activity
import io.flutter.plugin.common.PluginRegistry

interface ActivityPluginBinding {
    val activity: Activity
    fun addActivityResultListener(listener: PluginRegistry.ActivityResultListener)
    fun removeActivityResultListener(listener: PluginRegistry.ActivityResultListener)
}

interface ActivityAware {
    fun onAttachedToActivity(binding: ActivityPluginBinding)
    fun onDetachedFromActivityForConfigChanges()
    fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding)
    fun onDetachedFromActivity()
}
