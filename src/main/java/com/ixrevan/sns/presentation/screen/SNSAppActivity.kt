package com.ixrevan.sns.presentation.screen

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.domain.GetAgreementUseCase
import app.domain.GetStringResourcesUseCase
import app.imageutil.LoadingListener
import app.imageutil.StatusHost
import app.status.VerificationStepFragment
import app.support.SupportFragment
import com.ixrevan.sns.core.common.SNSSession
import com.ixrevan.sns.core.data.model.Document
import com.ravnaqbank.rbkmobile.R
import either.Either
import errors.SdkException
import kotlinx.coroutines.launch
import app.logging.LogManager
import app.logging.LogTarget
import logging.LogcatLogger
import logging.Logger
import logging.RemoteLogger
import services.AppServices
import services.ServiceLocator
import usecase.GetRequiredDocumentsUseCase

/**
 * The SDK's host activity: builds the session's services from the session extra, loads the string
 * dictionary and the agreement, shows the status screen and opens the screens it asks for. When it
 * finishes, the result carries the applicant's last state.
 */
class SNSAppActivity : AppCompatActivity(), StatusHost, LoadingListener {

    private lateinit var serviceLocator: ServiceLocator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.sns_activity_app)
        val session = intent.getParcelableExtra<SNSSession>(EXTRA_SESSION)
        if (session == null) {
            Logger.log("No session given")
            finish()
            return
        }
        serviceLocator = ServiceLocator(this, session, AppServices.baseUrl)
        AppServices.serviceLocator = serviceLocator
        // Logs go to logcat, and to the server when a batch is flushed to KIBANA.
        LogManager.reset()
        LogManager.registerLogger(LogTarget.LOG_CAT, LogcatLogger, includeToGlobal = true)
        LogManager.registerLogger(LogTarget.KIBANA, RemoteLogger(serviceLocator.logRepository, serviceLocator.settingsRepository))
        lifecycleScope.launch {
            showLoading(true)
            val strings = GetStringResourcesUseCase(serviceLocator).run(GetStringResourcesUseCase.Params())
            if (strings is Either.Right) serviceLocator.strings.dictionary = strings.value
            val agreement = GetAgreementUseCase(serviceLocator).run(GetAgreementUseCase.Params())
            if (agreement is Either.Right) serviceLocator.settingsRepository.agreement = agreement.value
            showLoading(false)
            if (savedInstanceState == null) {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.sns_host_container, VerificationStepFragment.newInstance())
                    .commit()
            }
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

    /** Continue: opens the first required step that has nothing submitted yet. */
    override fun onRetry() {
        lifecycleScope.launch {
            when (val documents = GetRequiredDocumentsUseCase(serviceLocator).run(GetRequiredDocumentsUseCase.Params())) {
                is Either.Right -> documents.value.firstOrNull { !it.isSubmitted }?.let(::showDocument)
                is Either.Left -> showError(documents.value)
            }
        }
    }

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
        val step = stepFor(document) ?: return Logger.log("No step for ${document.type.h()}")
        push(step)
    }

    private fun stepFor(document: Document): Fragment? = when (document.type.h()) {
        else -> null
    }

    private fun push(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.sns_host_container, fragment)
            .addToBackStack(null)
            .commit()
    }

    companion object {
        const val EXTRA_SESSION = "sns_extra_session"
        const val EXTRA_STATE = "sns_extra_state"

        fun intent(context: Context, session: SNSSession): Intent =
            Intent(context, SNSAppActivity::class.java).putExtra(EXTRA_SESSION, session)
    }
}
