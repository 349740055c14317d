/*
 * Passes the row's wrapped FormItem, the context and the text to formatError.
 */
package app.model

import android.content.Context
import app.form.formatError

fun ListItem.resolveText(context: Context, text: String?): String {
    return formatError(item, context, text)
}
