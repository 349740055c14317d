package extensions

import android.content.Context
import android.text.Spanned
import androidx.core.text.HtmlCompat
import services.AppServices

/** The first of the keys with a non-empty text in the server's dictionary or the app's strings; empty if none has one. */
fun Context.firstNonEmpty(vararg keys: String): CharSequence =
    keys.firstNotNullOfOrNull { key -> AppServices.serviceLocator.strings.getString(key)?.takeIf { it.isNotEmpty() } } ?: ""

/** The text's HTML markup as spans. */
fun String.toSpanned(context: Context): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_COMPACT)
