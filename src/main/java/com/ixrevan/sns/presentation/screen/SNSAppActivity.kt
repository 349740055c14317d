package com.ixrevan.sns.presentation.screen

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import activity.BaseViewModelActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.imageutil.LoadingListener
import app.imageutil.StatusHost
import app.applicantdata.ApplicantDataFragment
import app.preview.CommonDocumentPreviewFragment
import app.questionnaire.QuestionnaireFragment
import base.BaseFragment
import app.status.VerificationStepFragment
import app.support.SupportFragment
import app.verification.ui.ValidationIdentifier
import app.verification.ui.VerificationIdentifierFragment
import com.ixrevan.sns.core.common.SNSSession
import com.ixrevan.sns.core.data.model.Document
import com.ixrevan.sns.core.data.model.DocumentType
import com.ravnaqbank.rbkmobile.R
import errors.SdkException
import app.logging.LogManager
import app.logging.LogTarget
import logging.LogcatLogger
import logging.Logger
import logging.RemoteLogger
import services.AppServices
import services.ServiceLocator

/**
 * The SDK's host activity: builds the session's services from the session extra, loads the string
 * dictionary and the agreement, shows the status screen and opens the screens it asks for. When it
 * finishes, the result carries the applicant's last state.
 */
class SNSAppActivity : BaseViewModelActivity<SNSAppViewModel>(), StatusHost, LoadingListener {

    override lateinit var viewModel: SNSAppViewModel

    override val layoutResId: Int = R.layout.sns_activity_app

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val session = intent.getParcelableExtra<SNSSession>(EXTRA_SESSION)
        if (session == null) {
            Logger.log("No session given")
            finish()
            return
        }
        AppServices.serviceLocator = ServiceLocator(this, session, AppServices.baseUrl)
        // Logs go to logcat, and to the server when a batch is flushed to KIBANA.
        LogManager.reset()
        LogManager.registerLogger(LogTarget.LOG_CAT, LogcatLogger, includeToGlobal = true)
        LogManager.registerLogger(LogTarget.KIBANA, RemoteLogger(serviceLocator.logRepository, serviceLocator.settingsRepository))
        viewModel = ViewModelProvider(this, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = SNSAppViewModel(serviceLocator) as T
        }).get(SNSAppViewModel::class.java)
        viewModel.loading.observe(this, ::showLoading)
        viewModel.errorEvent.observe(this) { event -> event.getContentIfNotHandled()?.let(::showError) }
        viewModel.showDocumentEvent().observe(this) { event -> event.getContentIfNotHandled()?.let(::showDocument) }
        viewModel.ready.observe(this) { ready ->
            if (ready && supportFragmentManager.findFragmentById(R.id.sns_fragment_container) == null) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.sns_fragment_container, VerificationStepFragment.newInstance())
                    .commit()
                // A host may open the SDK at its support screen.
                if (intent.getStringExtra(EXTRA_SCREEN) == SCREEN_SUPPORT) openSupport()
            }
        }
    }

    /** Back closes what the current screen shows over itself first, then goes to the screen. */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val current = supportFragmentManager.findFragmentById(R.id.sns_fragment_container)
        when {
            current != null && current.childFragmentManager.backStackEntryCount > 0 -> current.childFragmentManager.popBackStack()
            current is BaseFragment<*> -> current.onBackPressed()
            else -> super.onBackPressed()
        }
    }

    override fun onClose() {
        setResult(RESULT_OK, Intent().putExtra(EXTRA_STATE, serviceLocator.commonRepository.state.value?.name))
        finish()
    }

    override fun showLoading(show: Boolean) {
        findViewById<View>(R.id.sns_host_progress).visibility = if (show) View.VISIBLE else View.GONE
    }

    override fun setLoading(loading: Boolean) = showLoading(loading)

    /** Continue: opens the next step. */
    override fun onRetry() = viewModel.openNextStep()

    fun showError(e: Exception) {
        findViewById<TextView>(R.id.sns_host_error).apply {
            text = (e as? SdkException.MessageError)?.errorMessage ?: e.message ?: e.toString()
            visibility = View.VISIBLE
        }
    }

    fun openUrl(uri: Uri) {
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    fun openSupport() = push(SupportFragment.newInstance())

    /** Opens the step of a document. */
    fun showDocument(document: Document) {
        val step = stepFor(document) ?: return Logger.log("No step for ${document.type.value}")
        push(step)
    }

    private fun stepFor(document: Document): Fragment? = when (document.type.value) {
        "EMAIL_VERIFICATION" -> VerificationIdentifierFragment.newInstance(ValidationIdentifier.EMAIL)
        "PHONE_VERIFICATION" -> VerificationIdentifierFragment.newInstance(ValidationIdentifier.PHONE)
        DocumentType.QUESTIONNAIRE -> QuestionnaireFragment.newInstance()
        "APPLICANT_DATA" -> ApplicantDataFragment.newInstance(document)
        else -> CommonDocumentPreviewFragment.newInstance(document)
    }

    private fun push(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.sns_fragment_container, fragment)
            .addToBackStack(null)
            .commit()
    }

    companion object {
        const val EXTRA_SESSION = "sns_extra_session"
        const val EXTRA_STATE = "sns_extra_state"
        const val EXTRA_SCREEN = "sns_extra_screen"
        const val SCREEN_SUPPORT = "support"

        fun intent(context: Context, session: SNSSession): Intent =
            Intent(context, SNSAppActivity::class.java).putExtra(EXTRA_SESSION, session)
    }
}
