package app.imageutil

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.model.SupportItem
import java.net.URLEncoder
import services.AppServices

/**
 * Text helpers that need a context: localized strings, HTML, and the support items' intents.
 */
object ContextStrings {

    /** Focuses the field and opens the soft keyboard for it. */
    fun showKeyboard(view: View) {
        view.requestFocus()
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    fun getLocalizedString(context: Context, id: Int): String =
        getLocalizedString(context, context.resources.getResourceEntryName(id))

    /** The server's text for the key, else the app's string of that name, else the key itself. */
    fun getLocalizedString(context: Context, key: String): String =
        AppServices.serviceLocator.strings.getString(key)?.toString() ?: context.getStringOrNull(key) ?: key

    fun toSpanned(text: String, context: Context): CharSequence = text.formatText(context)

    /** Opens the item's mail, phone or web intent; false when nothing can open it. */
    fun handleClick(item: SupportItem, context: Context): Boolean {
        val intent = when (item.type) {
            SupportItem.Type.Email -> Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:${item.value}"))
            SupportItem.Type.Phone -> Intent(Intent.ACTION_DIAL, Uri.parse("tel:${item.value}"))
            SupportItem.Type.Url -> Intent(Intent.ACTION_VIEW, Uri.parse(item.value))
        }
        return try {
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }

    /** A header value carries ASCII only, so the text goes percent-encoded as UTF-8. */
    /** Opens the system's settings page of this app. */
    fun openAppSettings(activity: Activity) {
        activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null)))
    }

    fun toHeaderValue(text: String): String = URLEncoder.encode(text, "UTF-8").replace("+", "%20")
}
