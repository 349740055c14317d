package app.text

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat

/** Questionnaire texts come as simple HTML (bold, links, line breaks). */
fun String.parseHtml(context: Context): Spanned =
    HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_COMPACT)

/** Marks a required item's title with a red asterisk. */
fun CharSequence.styleLinks(context: Context, required: Boolean): CharSequence {
    if (!required) return this
    return SpannableStringBuilder(this).append(" *").apply {
        setSpan(ForegroundColorSpan(Color.RED), length - 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}

/** Sends clicks on the text's links to [onLinkClicked] instead of opening them. */
fun TextView.bindLinks(onLinkClicked: ((String) -> Unit)?) {
    val spanned = text as? Spanned ?: return
    val urls = spanned.getSpans(0, spanned.length, URLSpan::class.java)
    if (urls.isEmpty()) return
    val builder = SpannableStringBuilder(spanned)
    urls.forEach { span ->
        val start = builder.getSpanStart(span)
        val end = builder.getSpanEnd(span)
        builder.removeSpan(span)
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                onLinkClicked?.invoke(span.url) ?: span.onClick(widget)
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    text = builder
    movementMethod = LinkMovementMethod.getInstance()
}
