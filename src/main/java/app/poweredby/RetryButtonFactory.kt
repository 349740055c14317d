/*
 * Makes a hidden full-width PrimaryButton with a top margin of 24 passed to LayoutParamsFactory
 * and a try-again label in the locale's language.
 */
package app.poweredby

import android.view.View
import android.view.ViewGroup
import uz.myid.android.sdk.ui.component.AdviceView
import app.layout.LayoutParamsFactory
import config.AppConfig

class RetryButtonFactory(private val view: AdviceView) : Function0<PrimaryButton> {
    override fun invoke(): PrimaryButton = PrimaryButton(view.context).apply {
        layoutParams = LayoutParamsFactory.create(
            context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, topMargin = 24
        )
        // Languages other than "en" and "ru" get the third label.
        text = when (AppConfig.locale.language) {
            "en" -> "Try again"
            "ru" -> "Попробовать еще раз"
            else -> "Qayta urinib ko'ring"
        }
        visibility = View.GONE
    }
}
