/*
 * Handles edits to the passport-data field. It fills the birth date from the text when it can and
 * shows or hides the non-resident box. It then stores the text and recomputes enabled.
 */
package auth.ui

import config.AppConfig
import extensions.hide
import extensions.setVisibleOrGone
import kotlinx.coroutines.flow.update
import types.DocumentSource
import util.StringUtils
import util.ValidationUtils
import uz.myid.android.sdk.presentation.auth.AuthScreen

class LoginFieldChangeHandler(
    private val screen: AuthScreen
) : (Boolean, String) -> Unit {
    override fun invoke(focused: Boolean, text: String) {
        val currentPassportData = screen.viewModel.state.value.passportData
        // The side effects run only when the text actually changed; unchanged text still goes
        // through the state updates below.
        if (text != currentPassportData) {
            if (focused) {
                screen.secondaryPanel.requestFocus()
            }

            // A birth date found in the text is copied into secondaryPanel. The checkbox shows
            // only if residency is USER_DEFINED and the field is focused.
            if (StringUtils.containsBirthDate(text)) {
                screen.secondaryPanel.setText(StringUtils.birthDateOf(text))
                screen.residentCheckBox.setVisibleOrGone(
                    AppConfig.residency == DocumentSource.USER_DEFINED && focused
                )
            } else {
                // Without a birth date, the box is hidden, the non-resident flag is reset and the
                // note is refreshed.
                screen.residentCheckBox.hide()
                AppConfig.isNotResident = false
                screen.updateNote()
            }
        }

        screen.viewModel.mutableState.update { it.copy(passportData = text) }
        // enabled needs valid passport data plus a complete and valid birth date, checked against
        // the passportData just stored.
        screen.viewModel.mutableState.update {
            it.copy(enabled = StringUtils.isValidPassportData(it.passportData) && ValidationUtils.isComplete(it.dateOfBirth) && ValidationUtils.isValid(it.dateOfBirth))
        }
    }
}
