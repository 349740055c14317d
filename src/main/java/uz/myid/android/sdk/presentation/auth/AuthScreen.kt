/*
 * Builds a login form with a document field, a birth-date field, a non-resident checkbox, a
 * continue button and a powered-by view. It first checks the client credentials in AppConfig and
 * finishes with result code 103 if any of them is empty. Residency state comes from
 * AppConfig.residency and the checkbox, and meets in AppConfig.isNotResident. That shared flag
 * decides the document field's labels, its masked input mode and the helper note. setupCheckBox
 * must run before the flag is read in onCreate, because it may reset the flag. After setup, auth
 * state is collected in lifecycleScope.
 */
package uz.myid.android.sdk.presentation.auth

import android.content.Intent
import android.os.Bundle
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import androidx.lifecycle.ViewModelLazy
import app.poweredby.AuthInputField
import app.poweredby.PrimaryButton
import app.ui.ActivityUtils
import app.ui.setOnDebouncedClickListener
import app.ui.show
import auth.ui.ActivityCreationExtrasProvider
import auth.ui.ActivityResultHandler
import auth.ui.ActivityViewModelFactoryProvider
import auth.ui.ActivityViewModelStoreProvider
import auth.ui.AuthStateCollector
import auth.ui.AuthViewBuilder
import auth.ui.AuthViewModel
import auth.ui.ContinueButtonFactory
import auth.ui.DocumentDialogAction
import auth.ui.FieldSpacerFactory
import auth.ui.FinishScreenAction
import auth.ui.FocusChangeHandler
import auth.ui.HeaderSpacerFactory
import auth.ui.LoginFieldChangeHandler
import auth.ui.NonResidentCheckBoxFactory
import auth.ui.OpenIdentificationAction
import auth.ui.PoweredByViewFactory
import config.AppConfig
import errors.ApiError
import insets.ViewInsetsMarginCallback
import insets.WindowInsetsPaddingCallback
import types.DocumentSource
import uz.myid.android.sdk.ui.component.PoweredByView

/**
 * Provides input fields for PINFL or passport series/number and date of birth,
 * and a button to proceed to identification.
 */
class AuthScreen : AppCompatActivity() {

    /**
     * Each view is built by the factory given to lazy the first time it is accessed, and the
     * factory receives this activity; createLoginLayout in onCreate is the first access.
     */
    val primaryPanel: AuthInputField by lazy(FieldSpacerFactory(this))
    val secondaryPanel: AuthInputField by lazy(HeaderSpacerFactory(this))
    val residentCheckBox: CheckBox by lazy(NonResidentCheckBoxFactory(this))
    val headerView: PrimaryButton by lazy(ContinueButtonFactory(this))
    val poweredByView: PoweredByView
            by lazy(PoweredByViewFactory(this))

    /**
     * Resolved on first access from this activity's ViewModel store, factory and creation extras.
     */
    val viewModel: AuthViewModel by ViewModelLazy(
        AuthViewModel::class,
        ActivityViewModelStoreProvider(this),
        ActivityViewModelFactoryProvider(this),
        ActivityCreationExtrasProvider(this),
    )

    /**
     * Created as a field initializer, so the launcher exists before onCreate runs.
     */
    val activityLauncher = ActivityUtils.registerActivityResultLauncher(this, ActivityResultHandler(this))

    companion object {
        const val DEFAULT_REQUEST_CODE = 0
    }

    /**
     * Saves the checkbox state to [AppConfig.isNotResident] and refreshes the helper-text note under the primary panel.
     */
    fun onCheckChanged(button: CompoundButton?, v: Boolean) {
        // Writes the shared flag that updateNote and onCreate's residency check read.
        AppConfig.isNotResident = v
        updateNote()
    }

    /**
     * Shows or hides the non-resident note on the primary panel in the current locale,
     * depending on [AppConfig.residency] and [AppConfig.isNotResident].
     */
    fun updateNote() {
        val language = AppConfig.locale.language

        // Any language other than en or ru falls back to the Uzbek text.
        val s =
            if (language == "en") {
                "* Identification is carried out for non-resident's data"
            } else if (language == "ru") {
                "* Идентификация будет производиться по данным для нерезидента"
            } else {
                "* Identifikatsiya norezident ma'lumotlariga ko'ra amalga oshiriladi"
            }

        // b is true for a resident. Under USER_DEFINED it follows the checkbox; otherwise it is
        // false only when residency is NON_RESIDENT. Example: USER_DEFINED with the box checked
        // gives b false, so true is passed and the note is shown.
        val b = if (AppConfig.residency == DocumentSource.USER_DEFINED) !AppConfig.isNotResident else AppConfig.residency != DocumentSource.NON_RESIDENT
        primaryPanel.setHelperText(s, !b)
    }

    fun setupCheckBox() {
        // Only in user-defined mode is the flag reset, so the box starts unchecked; other modes
        // keep the stored value.
        if (AppConfig.residency == DocumentSource.USER_DEFINED) {
            AppConfig.isNotResident = false
        }

        // The checked state is set before the listener is attached, so this assignment does not
        // trigger onCheckChanged.
        residentCheckBox.isChecked = AppConfig.isNotResident
        residentCheckBox.setOnCheckedChangeListener { button, checked -> onCheckChanged(button, checked) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout and its views are built and set before the credential checks, so an activity
        // that finishes early still has its content set.
        val linearLayout =
            AuthViewBuilder.createLoginLayout(
                context = this@AuthScreen,
                firstField = primaryPanel,
                secondField = secondaryPanel,
                box = residentCheckBox,
                continueButton = headerView,
                poweredByView = poweredByView,
                finishAction = FinishScreenAction(this@AuthScreen),
            )

        setContentView(linearLayout)

        setRequestedOrientation(AppConfig.screenOrientation())
        ActivityUtils.setSystemBarsColorBlack(this)

        // The checks run in order and only the first empty credential is recorded in lastError;
        // the return skips the rest of setup.
        if (AppConfig.clientId.isEmpty()) {
            AppConfig.lastError = ApiError("Client ID is empty", 103)
            val intent = Intent()
            setResult(103, intent)
            finish()
            return
        }
        if (AppConfig.clientHash.isEmpty()) {
            AppConfig.lastError = ApiError("Client hash is empty", 103)
            val intent = Intent()
            setResult(103, intent)
            finish()
            return
        }
        if (AppConfig.clientHashId.isEmpty()) {
            AppConfig.lastError = ApiError("Client hash ID is empty", 103)
            val intent = Intent()
            setResult(103, intent)
            finish()
            return
        }

        val language = AppConfig.locale.language

        // These default labels cover a passport or a PIN and are replaced below when the user
        // counts as a non-resident.
        val s =
            if (language == "en") {
                "Serial and number of passport or PIN"
            } else if (language == "ru") {
                "Серия и номер паспорта или ПИНФЛ"
            } else {
                "Pasport seriyasi, raqami yoki JSHSHIR"
            }

        val language1 = AppConfig.locale.language
        val s2 =
            if (language1 == "en") {
                "AA1234567 | PIN"
            } else if (language1 == "ru") {
                "AA1234567 | ПИНФЛ"
            } else {
                "AA1234567 | JSHSHIR"
            }

        primaryPanel.setTitleAndHint(s, s2)
        primaryPanel.setTrailingAction(DocumentDialogAction(this))

        val language2 = AppConfig.locale.language
        val s3 =
            if (language2 == "en") {
                "Date of birth"
            } else if (language2 == "ru") {
                "Дата рождения"
            } else {
                "Tug'ilgan kun"
            }

        val language3 = AppConfig.locale.language
        val s4 =
            if (language3 == "en") {
                "dd.mm.yyyy"
            } else if (language3 == "ru") {
                "дд.мм.гггг"
            } else {
                "kk.oo.yyyy"
            }

        this.secondaryPanel.setTitleAndHint(s3, s4)

        // One callback object serves both inset application and inset animation on the root
        // layout.
        val paddingH = WindowInsetsPaddingCallback(window)
        ViewCompat.setOnApplyWindowInsetsListener(linearLayout, paddingH)
        ViewCompat.setWindowInsetsAnimationCallback(linearLayout, paddingH)

        // The powered-by view gets only the animation callback, not an apply-insets listener.
        val marginH = ViewInsetsMarginCallback(poweredByView)
        ViewCompat.setWindowInsetsAnimationCallback(poweredByView, marginH)

        // Must run before the next line, because it may reset AppConfig.isNotResident under
        // USER_DEFINED.
        this.setupCheckBox()

        // This is the negation of updateNote's b. Example: residency NON_RESIDENT gives true and
        // PIN-only labels. USER_DEFINED gives false here, because setupCheckBox has just cleared
        // the flag.
        val isNotResident = !(if (AppConfig.residency == DocumentSource.USER_DEFINED) !AppConfig.isNotResident else AppConfig.residency != DocumentSource.NON_RESIDENT)

        if (isNotResident) {

            val language4 = AppConfig.locale.language
            val s5 =
                if (language4 == "en") {
                    "PIN"
                } else if (language4 == "ru") {
                    "ПИНФЛ"
                } else {
                    "JSHSHIR"
                }

            val language5 = AppConfig.locale.language
            val s6 =
                if (language5 == "en") {
                    "PIN"
                } else if (language5 == "ru") {
                    "ПИНФЛ"
                } else {
                    "JSHSHIR"
                }

            // Title and hint both get the same PIN label.
            this.primaryPanel.setTitleAndHint(s5, s6)
        }

        // isNotResident selects the input mask, and edits are reported to LoginFieldChangeHandler.
        this.primaryPanel.setupMaskedInput(isNotResident, LoginFieldChangeHandler(this))
        this.updateNote()

        this.secondaryPanel.setupDateInput(FocusChangeHandler(this))

        // Clicks are debounced before OpenIdentificationAction runs.
        headerView.setOnDebouncedClickListener(OpenIdentificationAction(this))

        // The collector runs in lifecycleScope, so it is cancelled when the activity is destroyed.
        lifecycleScope.launch { AuthStateCollector(this@AuthScreen).collect() }
    }

    override fun onResume() {
        super.onResume()
        // Shown again on every resume.
        poweredByView.show()
    }
}
