package base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.domain.GetApplicantUseCase
import app.domain.GetConfigUseCase
import app.viewmodel.Event
import com.ixrevan.sns.core.data.model.Applicant
import com.ixrevan.sns.core.data.model.Document
import either.Either
import kotlinx.coroutines.launch
import model.AppConfig
import repository.CommonRepository

/**
 * A document step's view model: loads the flow's config and the applicant, then hands them to
 * [onApplicantLoaded]; [finish] closes the step.
 */
abstract class BaseViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val getConfigUseCase: GetConfigUseCase,
    protected val applicantUseCase: GetApplicantUseCase,
    commonRepository: CommonRepository,
) : app.base.BaseViewModel(commonRepository) {

    @JvmField
    protected var appConfig: AppConfig? = null

    @JvmField
    protected var applicantId: String? = null

    protected lateinit var applicant: Applicant

    /** True while the screen can be edited. */
    protected val loaded = MutableLiveData<Boolean>()

    val loadingLiveData: LiveData<Boolean> get() = loading

    val containerEnabledLiveData: LiveData<Boolean> get() = loaded

    /** The document whose step this is (the fragment's "ARGS_DOCUMENT"). */
    fun getFlow(): Document = savedStateHandle.get<Document>(ARGS_DOCUMENT)!!

    protected fun load() {
        viewModelScope.launch {
            mutableLoading.value = true
            loaded.value = false
            val config = getConfigUseCase.run(GetConfigUseCase.Params())
            val result = applicantUseCase.run(GetApplicantUseCase.Params())
            if (config is Either.Left) {
                mutableError.value = Event(config.value)
            } else if (result is Either.Left) {
                mutableError.value = Event(result.value)
            } else {
                appConfig = (config as Either.Right).value
                applyApplicant((result as Either.Right).value)
                onApplicantLoaded(false)
                return@launch
            }
            mutableLoading.value = false
            loaded.value = true
        }
    }

    protected fun applyApplicant(applicant: Applicant) {
        this.applicant = applicant
        applicantId = applicant.id
    }

    protected abstract fun onApplicantLoaded(updated: Boolean)

    /** Closes the step. */
    protected fun finish() {
        mutableSuccessEvent.postValue(Event(Any()))
    }

    companion object {
        const val ARGS_DOCUMENT = "ARGS_DOCUMENT"
    }
}
