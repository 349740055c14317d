package app.imageutil

import android.content.Context

/**
 * Texts by key: the server's dictionary for the session's language first, then the app's string
 * resource of that name.
 */
class Strings(private val context: Context) {

    @Volatile
    var dictionary: Map<String, String> = emptyMap()

    fun getString(key: String): CharSequence? =
        dictionary[key] ?: context.getStringOrNull(key)
}
