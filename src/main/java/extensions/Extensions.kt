package extensions

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import app.ui.ActivityUtils
import app.ui.ViewExtensions
import app.ui.ViewFactory

// Kotlin forms of the Java statics in app.ui.

fun View.hide() = ViewExtensions.hide(this)

fun View.show() = ViewExtensions.show(this)

fun View.setVisibleOrGone(visible: Boolean) = ViewExtensions.setVisibleOrGone(this, visible)

fun View.setOnDebouncedClickListener(action: () -> Unit) = ViewExtensions.setOnDebouncedClickListener(this, action)

fun TextView.setStartDrawable(iconRes: Int) = ViewExtensions.setStartDrawable(this, iconRes)

fun TextView.highlightSubstring(text: String, part: String) = ViewExtensions.highlightSubstring(this, text, part)

@JvmName("hideKeyboardOf")
fun Activity.hideKeyboard() = ActivityUtils.hideKeyboard(this)

fun hideKeyboard(activity: Activity) = ActivityUtils.hideKeyboard(activity)

fun setMaxScreenBrightness(activity: Activity) = ActivityUtils.setMaxScreenBrightness(activity)

fun setSystemBarsColorBlack(activity: Activity) = ActivityUtils.setSystemBarsColorBlack(activity)

fun vibrate(activity: Activity) = ActivityUtils.vibrate(activity)

@Suppress("UNCHECKED_CAST")
fun registerMultiplePermissionsLauncher(activity: FragmentActivity, handler: (Boolean) -> Unit): ActivityResultLauncher<Array<String>> =
    ActivityUtils.registerMultiplePermissionsLauncher(activity, handler) as ActivityResultLauncher<Array<String>>

fun Context.dpToPx(dp: Int): Int = ViewFactory.dpToPx(this, dp)

fun defaultTextView(context: Context): TextView = ViewFactory.createDefaultTextView(context)
