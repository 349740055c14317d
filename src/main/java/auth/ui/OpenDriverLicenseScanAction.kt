/*
 * Records DRIVER_LICENSE as the document type in global AppConfig and then launches the document
 * detection screen through the auth screen's activity launcher.
 */
package auth.ui

import android.content.Intent
import config.AppConfig
import document.DocumentType
import uz.myid.android.sdk.presentation.auth.AuthScreen
import uz.myid.android.sdk.presentation.document.DocumentDetectionScreen

class OpenDriverLicenseScanAction(
    private val screen: AuthScreen
) : () -> Unit {
    override fun invoke() {
        AppConfig.documentType = DocumentType.DRIVER_LICENSE
        val intent = Intent(screen, DocumentDetectionScreen::class.java)
        screen.activityLauncher.launch(intent)
    }
}
