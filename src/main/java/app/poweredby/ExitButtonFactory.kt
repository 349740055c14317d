/*
 * Makes a full-width PrimaryButton with its own background drawable, a top margin of 20 and an
 * exit label in the locale's language, hidden until shown.
 */
package app.poweredby

import android.view.View
import android.view.ViewGroup
import app.res.DrawableIds
import uz.myid.android.sdk.ui.component.AdviceView
import app.layout.LayoutParamsFactory
import config.AppConfig

class ExitButtonFactory(private val view: AdviceView) : Function0<PrimaryButton> {
    override fun invoke(): PrimaryButton = PrimaryButton(view.context).apply {
        layoutParams = LayoutParamsFactory.create(
            context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, topMargin = 20
        )
        setBackgroundResource(DrawableIds.exitButtonBackground)
        // "en" and "ru" get their own label; any other language falls back to the third string.
        text = when (AppConfig.locale.language) {
            "en" -> "Exit"
            "ru" -> "Выйти"
            else -> "Chiqish"
        }
        visibility = View.GONE
    }
}
