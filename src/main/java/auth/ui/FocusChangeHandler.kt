/*
 * Handles birth-date field edits: it stores the text as dateOfBirth and then recomputes enabled
 * from both fields.
 */
package auth.ui

import extensions.hideKeyboard
import kotlinx.coroutines.flow.update
import util.StringUtils
import util.ValidationUtils
import uz.myid.android.sdk.presentation.auth.AuthScreen

class FocusChangeHandler(
    private val screen: AuthScreen
) : (Boolean, String) -> Unit {
    override fun invoke(focused: Boolean, text: String) {
        val currentDateOfBirth = screen.viewModel.state.value.dateOfBirth
        // Only a focused field whose text differs from the stored date hides the keyboard and
        // clears secondaryPanel focus.
        if (text != currentDateOfBirth && focused) {
            screen.hideKeyboard()
            screen.secondaryPanel.clearFocus()
        }
        // The date is stored first, so the next update validates the new value.
        screen.viewModel.mutableState.update { it.copy(dateOfBirth = text) }
        screen.viewModel.mutableState.update {
            it.copy(enabled = StringUtils.isValidPassportData(it.passportData) && ValidationUtils.isComplete(it.dateOfBirth) && ValidationUtils.isValid(it.dateOfBirth))
        }
    }
}
