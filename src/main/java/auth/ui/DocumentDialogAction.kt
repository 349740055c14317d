/*
 * Shows the document type dialog, links each choice to the matching scan action, and then hides
 * the powered-by view.
 */
package auth.ui

import presentation.documenttype.DocumentTypeDialog
import extensions.hide
import uz.myid.android.sdk.presentation.auth.AuthScreen

class DocumentDialogAction(
    private val screen: AuthScreen
) : () -> Unit {
    override fun invoke() {
        // Any failure while building or showing the dialog is caught and its stack trace printed,
        // so the powered-by view is hidden in that case too.
        runCatching {
            DocumentTypeDialog.show(
                activity = screen,
                onIdCardSelected = OpenIdCardScanAction(screen),
                onPassportSelected = OpenPassportScanAction(screen),
                onDriverLicenseSelected = OpenDriverLicenseScanAction(screen)
            ).show()
        }.onFailure {
            it.printStackTrace()
        }
        screen.poweredByView.hide()
    }
}
