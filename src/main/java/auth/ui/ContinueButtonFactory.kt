/*
 * Creates the continue button with a fixed view id, full width, 24 dp margins on all sides and a
 * localized label.
 */
package auth.ui

import res.ViewIds
import android.widget.LinearLayout
import config.AppConfig
import extensions.dpToPx
import uz.myid.android.sdk.presentation.auth.AuthScreen
import app.poweredby.PrimaryButton

class ContinueButtonFactory(
    private val screen: AuthScreen
) : () -> PrimaryButton {
    override fun invoke(): PrimaryButton {
        return PrimaryButton(screen).apply {
            id = ViewIds.continueButton
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            ).also {
                it.setMargins(
                    screen.dpToPx(24),
                    screen.dpToPx(24),
                    screen.dpToPx(24),
                    screen.dpToPx(24)
                )
            }
            // en and ru have their own labels; every other language gets the fallback text.
            text = when(AppConfig.locale.language) {
                "en" -> "Continue"
                "ru" -> "Продолжить"
                else -> "Davom etish"
            }
            // The button starts inert in all four ways and stays that way until some caller turns
            // these flags back on.
            isClickable = false
            isEnabled = false
            isFocusable = false
            isLongClickable = false
        }
    }
}
