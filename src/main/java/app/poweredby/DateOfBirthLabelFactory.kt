/*
 * Creates the date-of-birth caption for an AuthInputField, sized to its text at size 14 and worded
 * from the configured locale.
 */
package app.poweredby

import android.view.ViewGroup
import android.widget.TextView
import app.ui.ViewFactory
import config.AppConfig
import app.layout.LayoutParamsFactory

class DateOfBirthLabelFactory(private val owner: AuthInputField) : Function0<TextView> {
    override fun invoke(): TextView = ViewFactory.createDefaultTextView(owner.context).apply {
        layoutParams = LayoutParamsFactory.create(
            context, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The colour list comes from the owning field's buildStateColors with false, so the
        // caption follows the field's own colour rules.
        setTextColor(owner.buildStateColors(false))
        // Only "en" and "ru" are matched; every other language gets the third string.
        text = when (AppConfig.locale.language) {
            "en" -> "Date of birth"
            "ru" -> "Дата рождения"
            else -> "Tug'ilgan kun"
        }
        textSize = 14f
    }
}
