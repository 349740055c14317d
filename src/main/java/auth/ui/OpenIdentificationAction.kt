/*
 * Copies the current passport data and birth date from view-model state into global AppConfig,
 * then launches the identification screen through the auth screen's launcher.
 */
package auth.ui

import android.content.Intent
import config.AppConfig
import uz.myid.android.sdk.presentation.auth.AuthScreen
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

class OpenIdentificationAction(
    private val screen: AuthScreen
) : () -> Unit {
    override fun invoke() {
        AppConfig.passportData = screen.viewModel.state.value.passportData
        AppConfig.dateOfBirth = screen.viewModel.state.value.dateOfBirth
        val intent = Intent(screen, IdentificationScreen::class.java)
        screen.activityLauncher.launch(intent)
    }
}
