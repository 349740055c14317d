package app.imageutil

import android.content.Context

/** The text of a dictionary key: the server's, else the app's string of that name, else the key. */
fun Context.string(key: String): CharSequence = ContextStrings.getLocalizedString(this, key)
