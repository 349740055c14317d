package app.imageutil

import android.content.Context

/** The server's text for a string resource's name, else the resource itself. */
fun Context.localizedText(id: Int): CharSequence = ContextStrings.getLocalizedString(this, id)
