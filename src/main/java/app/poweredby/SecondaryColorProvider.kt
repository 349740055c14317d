/*
 * Returns the secondary colour, resolved from the given context on every call.
 */
package app.poweredby

import android.content.Context
import app.ui.ViewFactory
import app.res.ColorIds

class SecondaryColorProvider(private val context: Context) : Function0<Int> {
    override fun invoke(): Int = ViewFactory.getColorCompat(context, ColorIds.secondary)
}
