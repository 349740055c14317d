/*
 * Builds the centred line that introduces a list of suggestions on an AdviceView, in the body font
 * at size 16 with a bottom margin of 24 passed to LayoutParamsFactory. It starts hidden.
 */
package app.poweredby

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.ui.ViewFactory
import config.AppConfig
import app.res.FontIds
import uz.myid.android.sdk.ui.component.AdviceView
import app.layout.LayoutParamsFactory
import androidx.core.content.res.ResourcesCompat

class HelpTextFactory(private val view: AdviceView) : Function0<TextView> {
    override fun invoke(): TextView = ViewFactory.createDefaultTextView(view.context).apply {
        layoutParams = LayoutParamsFactory.create(
            context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, bottomMargin = 24
        )
        typeface = ResourcesCompat.getFont(context, FontIds.bodyFont)
        gravity = Gravity.CENTER_HORIZONTAL
        setTextColor(Color.BLACK)
        textSize = 16f
        // The text is fixed when the view is built from AppConfig.locale, so changing the locale
        // later leaves an existing view unchanged; languages other than "en" and "ru" get the
        // third string.
        text = when (AppConfig.locale.language) {
            "en" -> "You may be able to authenticate by trying the following:"
            "ru" -> "Возможно, Вы сможете пройти идентификацию пробуя следующее:"
            else -> "Quyidagilarni amalga oshirishingizni tavsiya qilamiz:"
        }
        visibility = View.GONE
    }
}
