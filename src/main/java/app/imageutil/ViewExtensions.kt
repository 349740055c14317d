package app.imageutil

import android.content.Context
import android.content.res.Resources
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.core.text.toSpannable

/**
 * The host of the status screen: closes the SDK, starts the next step, shows progress.
 */
interface StatusHost {
    fun onClose()
    fun showLoading(show: Boolean)
    fun onRetry()
}

val Int.dp: Int get() = (this * Resources.getSystem().displayMetrics.density).toInt()

/** The id of the string resource with this name, 0 if there is none. */
fun Context.findStringId(name: String): Int = resources.getIdentifier(name, "string", packageName)

fun Context.getStringOrNull(key: String): String? = findStringId(key).takeIf { it != 0 }?.let { getString(it) }

/** Reads the text as HTML (links, bold, line breaks). */
fun CharSequence.formatText(context: Context): CharSequence =
    HtmlCompat.fromHtml(toString(), HtmlCompat.FROM_HTML_MODE_COMPACT).trimEnd()

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}

fun View.setGone(gone: Boolean) {
    visibility = if (gone) View.GONE else View.VISIBLE
}

/**
 * Links in the text call [listener] with their target instead of opening it.
 */
fun TextView.setLinkClickListener(listener: (String) -> Unit) {
    val spannable = (text as? Spanned ?: return).toSpannable()
    spannable.getSpans(0, spannable.length, URLSpan::class.java).forEach { span ->
        val start = spannable.getSpanStart(span)
        val end = spannable.getSpanEnd(span)
        spannable.removeSpan(span)
        spannable.setSpan(object : URLSpan(span.url) {
            override fun onClick(widget: View) = listener(url)
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    text = spannable
    movementMethod = LinkMovementMethod.getInstance()
}

/** The server's text for the string resource's name, else the resource. */
fun Context.localizedText(id: Int): CharSequence = ContextStrings.getLocalizedString(this, id)

/** A field's label, marked when the field is required. */
fun CharSequence?.localize(context: Context, required: Boolean): CharSequence {
    val label = this ?: ""
    return if (required) context.getString(context.findStringId("sns_data_field_required_mark"), label) else label
}

fun View.hideKeyboard() {
    (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(windowToken, 0)
}

/** Enables or disables the group and every view in it. */
fun setEnabledRecursive(view: View, enabled: Boolean) {
    view.isEnabled = enabled
    if (view is ViewGroup) {
        for (i in 0 until view.childCount) setEnabledRecursive(view.getChildAt(i), enabled)
    }
}
