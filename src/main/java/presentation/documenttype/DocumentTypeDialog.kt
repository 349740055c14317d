package presentation.documenttype

import android.app.Activity
import android.app.Dialog
import android.widget.LinearLayout
import app.poweredby.PrimaryButton
import app.ui.ViewFactory
import config.AppConfig
import extensions.setOnDebouncedClickListener
import res.ViewIds

/** The choice of the document to scan: ID card, passport or driver's licence. */
object DocumentTypeDialog {
    fun show(
        activity: Activity,
        onIdCardSelected: () -> Unit,
        onPassportSelected: () -> Unit,
        onDriverLicenseSelected: () -> Unit,
    ): Dialog {
        val dialog = Dialog(activity)
        val language = AppConfig.locale.language
        val choices = listOf(
            Triple(ViewIds.idCard, if (language == "en") "ID card" else if (language == "ru") "ID-карта" else "ID karta", onIdCardSelected),
            Triple(ViewIds.passport, if (language == "en") "Passport" else if (language == "ru") "Паспорт" else "Pasport", onPassportSelected),
            Triple(ViewIds.driverLicense, if (language == "en") "Driver's license" else if (language == "ru") "Водительское удостоверение" else "Haydovchilik guvohnomasi", onDriverLicenseSelected),
        )
        val padding = ViewFactory.dpToPx(activity, 16)
        dialog.setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            for ((viewId, label, action) in choices) {
                addView(PrimaryButton(activity).apply {
                    id = viewId
                    text = label
                    setOnDebouncedClickListener {
                        dialog.dismiss()
                        action()
                    }
                }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                    topMargin = padding / 2
                })
            }
        })
        return dialog
    }
}
