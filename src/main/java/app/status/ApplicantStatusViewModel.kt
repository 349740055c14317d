/*
 * Drives an applicant status screen: it loads applicant data and app config, maps the review state
 * to one ApplicantStatus, and publishes a matching title, texts and document list through a state
 * flow exposed as LiveData. enableStatusObserver starts the cycle by collecting applicant updates
 * and arming a repeating timer. Each emission or timer tick runs handleUseCaseSuccess, which
 * computes the status, stores the latest data and status, renders the screen and, for handled
 * statuses, re-arms the timer. The stored data and status then steer onContinueClicked, while the
 * host supplies skip, continue and link callbacks through the setters; cancelStatusJobs stops both
 * the collector and the timer.
 */
package app.status

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import analytics.AnalyticsEvent
import app.base.BaseViewModel
import services.AppServices
import app.documents.list.DocumentViewItem
import app.domain.GetConfigUseCase
import app.domain.SendLogUseCase
import either.Either
import app.imageutil.Strings
import logging.Logger
import model.AppConfig
import com.ixrevan.sns.core.data.model.Applicant
import app.model.ApplicantStatus
import app.model.LogType
import app.model.shouldSkipFinalStatus
import app.model.shouldSkipPendingStatus
import app.model.shouldSkipRejectedStatus
import repository.CommonRepository
import app.viewmodel.Event
import com.google.gson.Gson
import com.ixrevan.sns.core.data.model.Document
import com.ixrevan.sns.core.data.model.ReviewAnswerType
import com.ixrevan.sns.core.data.model.ReviewRejectType
import com.ixrevan.sns.core.data.model.ReviewStatusType
import com.ixrevan.sns.core.widget.SNSViewState
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import usecase.GetApplicantDataAndUpdateStatusIfNeededUseCase
import usecase.GetApplicantUseCase

/**
 * Screen state lives in the status flow, and the refresh work is tracked by statusJob and
 * refreshTimer; both must be stopped through cancelStatusJobs when the screen no longer needs
 * updates.
 */
class ApplicantStatusViewModel(
    private val strings: Strings,
    commonRepository: CommonRepository,
    private val requiredDocumentsUseCase: GetApplicantDataAndUpdateStatusIfNeededUseCase,
    private val applicantStateUseCase: GetApplicantUseCase,
    private val configUseCase: GetConfigUseCase,
    private val initialStateUseCase: InitialStateUseCase,
    private val gson: Gson
) : BaseViewModel(commonRepository) {

    init {
        Logger.info("Applicant status is created")
    }

    /**
     * Starts from ApplicantStatusState.initial() so observers receive a value before the first
     * load finishes.
     */
    private val status: MutableStateFlow<ApplicantStatusState> =
        MutableStateFlow(ApplicantStatusState.initial())

    /**
     * Holds the coroutine that collects applicant updates, so cancelStatusJobs can stop it.
     */
    private var statusJob: Job? = null

    /**
     * At most one timer is kept: scheduleRefreshTimer cancels the previous one before assigning a
     * new instance.
     */
    private var refreshTimer: Timer? = null

    /**
     * Host callbacks set through the setters at the end; a null value means the matching action is
     * simply not forwarded.
     */
    private var onSkip: (() -> Unit)? = null
    private var onContinue: (() -> Unit)? = null
    private var onLinkOpened: ((String) -> Unit)? = null

    /**
     * Written together with currentStatus only after a status was resolved, so both describe the
     * same load; showReviewedStatus and onContinueClicked read them later.
     */
    private var lastApplicantData: GetApplicantDataAndUpdateStatusIfNeededUseCase.ApplicantData? =
        null
    private var currentStatus: ApplicantStatus? = null

    private fun cancelRefreshTimer() {
        Logger.debug("Cancel status update timer")
        refreshTimer?.cancel()
        refreshTimer = null
    }

    /**
     * Runs one full refresh: it cancels the timer first so a tick cannot start a second refresh
     * while this one is loading, and it re-arms the timer at the end for handled statuses.
     */
    private suspend fun handleUseCaseSuccess() {
        cancelRefreshTimer()
        // Progress is shown only while the screen is still in its Loading state, so periodic
        // refreshes of an already rendered screen do not flash a spinner.
        showProgress().postValue(status.value is ApplicantStatusState.Loading)
        val applicantData: Result<GetApplicantDataAndUpdateStatusIfNeededUseCase.ApplicantData> =
            requiredDocumentsUseCase.invoke(true)

        // A config failure is reported and ends the refresh before any status is computed.
        val appConfig = configUseCase.run(GetConfigUseCase.Params())
        val config = if (appConfig.isLeft) {
            showError((appConfig as Either.Left).value as Exception)
            return
        } else {
            (appConfig as Either.Right).value
        }
        showProgress().postValue(false)
        if (applicantData.isSuccess) {
            applicantData.getOrThrow().let { data ->
                val params = resolveStatusParams(data, config) ?: return@let
                lastApplicantData = data
                currentStatus = params.status
                Logger.verbose("SNSVerificationViewModel.showApplicantStatus: ${params.status}")
                when (params.status) {
                    ApplicantStatus.Reviewing -> showPendingStatus(params)
                    ApplicantStatus.Reviewed -> showReviewedStatus(params)
                    ApplicantStatus.None -> showInitialStatus(params)
                    ApplicantStatus.Submitting -> showIncompleteStatus(params)
                    // Skip hands control to the host callback instead of rendering a screen, but
                    // the timer is still re-armed below.
                    ApplicantStatus.Skip -> {
                        onSkip?.invoke()
                    }

                    else -> return@let
                }
                scheduleRefreshTimer()
            }
        } else if (applicantData.isFailure) {
            showError(applicantData.exceptionOrNull() as Exception)
        }
    }

    /**
     * Reports through the base class error event; only the error event is set here, and the status
     * flow is left as it was.
     */
    private fun showError(e: Exception) {
        Logger.error(e, "Error when getting data...")
        errorEvent().value = Event(e)
    }

    /**
     * Result of resolveStatusParams: the chosen status plus the applicant and documents it was
     * computed from.
     */
    data class Params(
        val status: ApplicantStatus,
        val applicant: Applicant,
        val documents: List<Document>
    )

    /**
     * Maps review status and document flags to one ApplicantStatus, consulting config only to turn
     * some outcomes into Skip.
     */
    private fun resolveStatusParams(
        data: GetApplicantDataAndUpdateStatusIfNeededUseCase.ApplicantData,
        config: AppConfig
    ): Params? {
        showProgress().value = false
        val applicant = data.applicant
        val documents = data.documents
        /**
         * Because the list is never empty past this point, the all checks below cannot pass on an
         * empty list.
         */
        if (documents.isEmpty()) return null

        Logger.debug("On Load Data Success for applicant: ${applicant.id}")
        Logger.debug("Review status: ${applicant.review.reviewStatus} result=${applicant.review.result}")

        val applicantStatus: ApplicantStatus = when (applicant.review.reviewStatus) {
            ReviewStatusType.Completed -> {
                // A null result also enters this branch, since null differs from both Green and
                // Final. Example: a Red answer with a retry reject type and two documents both
                // reviewing gives Reviewing.
                if (applicant.review.result?.reviewAnswer != ReviewAnswerType.Green &&
                    applicant.review.result?.reviewRejectType != ReviewRejectType.Final
                ) {
                    val isWaitingStatus = documents.all { it.isReviewing }
                    if (isWaitingStatus) {
                        ApplicantStatus.Reviewing
                    } else if (config.shouldSkipRejectedStatus(gson)) {
                        ApplicantStatus.Skip
                    } else {
                        ApplicantStatus.Reviewed
                    }
                } else {
                    // A Green answer or a final rejection yields Skip when config asks to skip the
                    // final status, otherwise Reviewed.
                    if (config.shouldSkipFinalStatus(gson)) {
                        ApplicantStatus.Skip
                    } else {
                        ApplicantStatus.Reviewed
                    }
                }
            }

            // Pending and Queued share the same rule: Skip if config asks to skip pending,
            // otherwise Reviewing.
            ReviewStatusType.Pending, ReviewStatusType.Queued -> {
                if (config.shouldSkipPendingStatus(gson)) {
                    ApplicantStatus.Skip
                } else {
                    ApplicantStatus.Reviewing
                }
            }

            else -> {
                // Nothing submitted yet, partly submitted, or everything submitted
                val isPending = documents.any { it.isSubmitted }
                // Example with three documents: none submitted gives None, one or two submitted
                // gives Submitting, all three submitted gives Reviewing.
                val isSubmitting = documents.any { !it.isSubmitted }
                if (!isPending) {
                    ApplicantStatus.None
                } else if (isSubmitting) {
                    ApplicantStatus.Submitting
                } else {
                    ApplicantStatus.Reviewing
                }
            }
        }

        Logger.debug("Show screen for the following documents: ${documents.joinToString { it.type.value }}. Status: ${applicantStatus.name}")
        return Params(applicantStatus, applicant, documents)
    }

    /**
     * The task runs on the timer's own thread, so it relaunches the refresh in viewModelScope; the
     * first run comes one interval after scheduling, then repeats at that interval.
     */
    private fun scheduleRefreshTimer() {
        Logger.debug("Schedule status update timer")
        cancelRefreshTimer()
        refreshTimer = Timer("Applicant state refresh")
            .apply {
                schedule(object : TimerTask() {
                    override fun run() {
                        viewModelScope.launch {
                            handleUseCaseSuccess()
                        }
                    }
                }, refreshIntervalMillis, refreshIntervalMillis)
            }
    }

    /**
     * Shown when nothing is submitted yet; lists every document with its own state and offers the
     * continue action.
     */
    private fun showInitialStatus(params: Params) {
        showProgress().value = false

        status.value = ApplicantStatusState.WithDocuments(
            title = strings.getString("sns_status_INITIAL_title"),
            description = strings.getString("sns_status_INITIAL_subtitle"),
            footer = strings.getString("sns_status_INITIAL_footerHtml"),
            documents = params.documents.map { document -> buildDocumentItem(document) },
            button = strings.getString("sns_status_INITIAL_action_continue")
        )
    }

    /**
     * Reads lastApplicantData, which handleUseCaseSuccess sets just before calling this, so it
     * matches params. The applicant checks run in order: approved, then final rejection, then
     * other rejection, then a document-based fallback.
     */
    private fun showReviewedStatus(params: Params) {
        val data = lastApplicantData ?: return
        val applicant = data.applicant
        val documents = data.documents

        status.value = when {
            applicant.isApproved() -> ApplicantStatusState.WithResult(
                title = strings.getString("sns_status_APPROVED_title"),
                description = strings.getString("sns_status_APPROVED_subtitle"),
                resultState = SNSViewState.APPROVED,
                footer = strings.getString("sns_status_APPROVED_footerHtml")
            )

            // The moderation comment is used as the description as is, so it may be null.
            applicant.isFinalRejected() -> ApplicantStatusState.WithResult(
                title = strings.getString("sns_status_FINAL_REJECT_subtitle"),
                description = applicant.review.result?.moderationComment,
                resultState = SNSViewState.REJECTED,
                footer = strings.getString("sns_status_FINAL_REJECT_footerHtml")
            )

            applicant.isRejected() -> {
                // With every document approved, the rejection is shown as a result without a
                // document list; otherwise the documents are listed so rejected ones can be
                // opened.
                val isApproved = documents.all { it.isApproved }
                val state: ApplicantStatusState = if (isApproved) {
                    ApplicantStatusState.WithResult(
                        title = strings.getString("sns_status_REJECT_title"),
                        description = applicant.review.result?.moderationComment?.takeIf { it.isNotEmpty() }
                            ?: strings.getString("sns_status_REJECT_subtitle"),
                        resultState = if (isApproved) SNSViewState.REJECTED else null,
                        footer = strings.getString("sns_status_REJECT_footerHtml")
                    )
                } else {
                    ApplicantStatusState.WithDocuments(
                        title = strings.getString("sns_status_REJECT_title"),
                        description = strings.getString("sns_status_REJECT_subtitle"),
                        footer = strings.getString("sns_status_REJECT_footerHtml"),
                        documents = emptyList(),
                        button = null
                    )
                }
                // takeUnless returns null when all documents are approved, so the Elvis falls back
                // to an empty list and the result view keeps no documents.
                state.setDocuments(params.documents.map(::buildDocumentItem).takeUnless {
                    isApproved
                } ?: emptyList())
                state
            }

            else -> {
                // Without an approved or rejected applicant, the screen is chosen from document
                // flags: all approved, then any rejected, else the initial state, and the
                // documents are attached in every case.
                val state: ApplicantStatusState = when {
                    documents.all { it.isApproved } -> ApplicantStatusState.WithDocuments(
                        title = strings.getString("sns_status_APPROVED_title"),
                        description = strings.getString("sns_status_APPROVED_subtitle"),
                        footer = strings.getString("sns_status_APPROVED_footerHtml"),
                        documents = emptyList(),
                        button = null
                    )

                    documents.any { it.isRejected } -> ApplicantStatusState.WithDocuments(
                        title = strings.getString("sns_status_REJECT_title"),
                        description = strings.getString("sns_status_REJECT_subtitle"),
                        footer = strings.getString("sns_status_REJECT_footerHtml"),
                        documents = emptyList(),
                        button = null
                    )

                    else -> ApplicantStatusState.initial()
                }
                state.setDocuments(documents.map(::buildDocumentItem))
                state
            }
        }
    }

    /**
     * Forces every document to the pending state, so all of them show the reviewing subtitle and
     * none is clickable.
     */
    private fun showPendingStatus(params: Params) {
        showProgress().value = false

        status.value = ApplicantStatusState.WithDocuments(
            title = strings.getString("sns_status_PENDING_title"),
            description = strings.getString("sns_status_PENDING_subtitle"),
            footer = strings.getString("sns_status_PENDING_footerHtml"),
            documents = params.documents.map {
                buildDocumentItem(document = it, forceState = SNSViewState.PENDING)
            },
            button = null
        )
    }

    /**
     * Same layout as the initial screen but with incomplete texts; the button reuses the initial
     * continue label.
     */
    private fun showIncompleteStatus(params: Params) {
        showProgress().value = false

        status.value = ApplicantStatusState.WithDocuments(
            title = strings.getString("sns_status_INCOMPLETE_title"),
            description = strings.getString("sns_status_INCOMPLETE_subtitle"),
            footer = strings.getString("sns_status_INCOMPLETE_footerHtml"),
            documents = params.documents.map { document -> buildDocumentItem(document) },
            button = strings.getString("sns_status_INITIAL_action_continue")
        )
    }

    /**
     * A forced state overrides the document's own state for the icon, the subtitle and
     * clickability alike.
     */
    private fun buildDocumentItem(
        document: Document,
        forceState: SNSViewState? = null
    ): DocumentViewItem {
        val state = forceState ?: document.toStepState()
        return DocumentViewItem(
            state = state,
            title = document.type.title(strings),
            subtitle = when {
                // Branch order matters: a forced pending state wins over every document flag, and
                // a rejected document shows its review comment trimmed of surrounding whitespace,
                // or no subtitle if there is none.
                forceState == SNSViewState.PENDING -> strings.getString("sns_iddoc_status_reviewing")
                document.isRejected -> document.review?.shownComment()?.trimEnd('\n')?.trim()
                document.isApproved -> null
                document.isReviewing -> strings.getString("sns_iddoc_status_reviewing")
                document.isSubmitted -> strings.getString("sns_iddoc_status_submitted")
                else -> document.type.subtitle(strings)
            },
            isClickable = (forceState ?: document.toStepState()) == SNSViewState.REJECTED,
            document = document
        )
    }

    /**
     * Stops both refresh sources; after this no update reaches the screen until
     * enableStatusObserver is called again.
     */
    fun cancelStatusJobs() {
        statusJob?.cancel()
        statusJob = null

        cancelRefreshTimer()
    }

    /**
     * The timer is armed before subscribing, so periodic refresh runs even if the update stream
     * emits nothing.
     */
    fun enableStatusObserver() {
        statusJob = viewModelScope.launch {
            scheduleRefreshTimer()

            // Every applicant update reloads the status screen
            val applicantUpdates = applicantStateUseCase.invoke()
            if (applicantUpdates.isSuccess) {
                // Each emission runs a full refresh inside the collector, so refreshes from this
                // stream run one after another.
                applicantUpdates.getOrThrow().collect { handleUseCaseSuccess() }
            } else if (applicantUpdates.isFailure) {
                showError(applicantUpdates.exceptionOrNull() as Exception)
            }
        }
    }

    /**
     * Each call wraps the flow in a new LiveData.
     */
    fun getStatus(): LiveData<ApplicantStatusState> = status.asLiveData()

    companion object {
        // Refresh period of two minutes, that is 120000 milliseconds.
        private val refreshIntervalMillis = TimeUnit.MINUTES.toMillis(2)
    }

    /**
     * Behaviour depends on the last resolved status: Submitting only forwards to the host, no
     * status yet does nothing, and any other status also tracks analytics and accepts the
     * agreement.
     */
    fun onContinueClicked() {
        when (currentStatus) {
            ApplicantStatus.Submitting -> {
                onContinue?.invoke()
            }

            null -> {
                return
            }

            else -> {
                AppServices.getAnalytics()?.track(AnalyticsEvent.ContinueClicked)

                // Without stored applicant data the click is ignored, after the analytics event
                // has already been sent.
                val data = lastApplicantData ?: return
                showProgress().value = true
                onContinue?.invoke()
                // Agreement acceptance runs on the IO dispatcher after the host callback, and only
                // when an agreement is present.
                viewModelScope.launch(Dispatchers.IO) {
                    val params = data.applicant
                    val state = initialStateUseCase.agreement
                    if (state != null) {
                        initialStateUseCase.acceptAgreementUseCase.invoke(params, state)
                    }
                }
            }
        }
    }

    /**
     * Emits a one-shot event carrying the document for the screen to open.
     */
    fun showDocument(document: Document) {
        showDocumentEvent().value = Event(document)
    }

    /**
     * Known kinds are gtc, pp and support; any other value is parsed as a URI and opened.
     */
    fun onTermsLinksClicked(kind: String) {
        try {
            when (kind) {
                "gtc" -> {
                    // Inline HTML takes priority over the URL; if both are empty nothing happens.
                    val html = strings.getString("sns_tos_GTC_html") ?: ""
                    val link = strings.getString("sns_tos_GTC_url") ?: ""
                    when {
                        html.isNotEmpty() -> onLinkOpened?.invoke(html.toString())
                        link.isNotEmpty() -> openUrlEvent().value = Event(Uri.parse(link.toString()))
                    }
                }

                "pp" -> {
                    val stepInitResponse = initialStateUseCase.agreement
                    // Privacy policy HTML from the agreement takes priority over the string
                    // resource, and the URL is used only when no HTML is available.
                    val html = stepInitResponse?.privacyPolicyHtml ?: strings.getString("sns_tos_PP_html") ?: ""
                    val link = strings.getString("sns_tos_PP_url") ?: ""
                    when {
                        html.isNotEmpty() -> onLinkOpened?.invoke(html.toString())
                        link.isNotEmpty() -> openUrlEvent().value = Event(Uri.parse(link.toString()))
                    }
                }

                "support" -> openSupportEvent().value = Event(Any())

                else -> openUrlEvent().value = Event(Uri.parse(kind))
            }
        } catch (e: java.lang.Exception) {
            // Failures are sent to the remote log on the IO dispatcher and also logged locally;
            // the user sees no error.
            viewModelScope.launch(Dispatchers.IO) {
                initialStateUseCase.sendLogUseCase.run(
                    SendLogUseCase.Params(type = LogType.Error, throwable = e, message = "An error when a user clicks on terms links...")
                )
            }
            Logger.error(e, "An error when a user clicks on terms links...")
        }
    }

    /**
     * Passing null removes the callback; a Skip status then has no effect beyond re-arming the
     * timer.
     */
    fun setOnSkip(onSkip: (() -> Unit)?) {
        this.onSkip = onSkip
    }

    /**
     * Receives inline terms HTML; without it, HTML-based terms links are not shown.
     */
    fun setOnLinkOpened(onLinkOpened: ((String) -> Unit)?) {
        this.onLinkOpened = onLinkOpened
    }

    /**
     * Called by onContinueClicked for every status except a missing one.
     */
    fun setOnContinue(onContinue: (() -> Unit)?) {
        this.onContinue = onContinue
    }
}
