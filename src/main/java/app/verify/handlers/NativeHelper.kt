package app.verify.handlers

import android.content.Context
import android.view.View

/** A host's own view for a screen's instructions; null lets the SDK build its own. */
interface NativeHelper {
    fun createView(context: Context, cancelKey: String?, title: String?, docKey: String?, style: Int): View?

    enum class Style {
        BOTTOMSHEET, SCREEN;

        fun resId(): Int = ordinal
    }
}
