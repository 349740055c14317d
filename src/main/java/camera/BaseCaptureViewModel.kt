package camera

import android.app.Activity
import android.content.Context
import app.domain.AddDirectFileToCacheUseCase
import app.domain.GetConfigUseCase
import app.domain.SendLogUseCase
import app.verify.camera.CaptureViewModel
import app.verify.camera.DocumentViewModel
import com.google.gson.Gson
import com.ixrevan.sns.core.data.model.Applicant
import com.ixrevan.sns.core.data.model.DocumentType
import repository.CommonRepository

/** A capture step whose bottom sheet shows the labels the step builds for the attached screen. */
abstract class BaseCaptureViewModel(
    applicant: Applicant,
    type: DocumentType,
    addDirectFileToCacheUseCase: AddDirectFileToCacheUseCase,
    sendLogUseCase: SendLogUseCase,
    getConfigUseCase: GetConfigUseCase,
    gson: Gson,
    commonRepository: CommonRepository,
) : DocumentViewModel(applicant, type, null, null, addDirectFileToCacheUseCase, sendLogUseCase, getConfigUseCase, gson, commonRepository) {

    abstract fun buildPickerConfig(context: Context): CaptureViewModel.Labels

    fun attachActivity(activity: Activity) {
        appContext = activity.applicationContext
        when (val labels = buildPickerConfig(activity)) {
            is CaptureViewModel.Labels.Standard -> mutableUiEvents.value = CaptureViewModel.UiEvent.ShowText(labels.title, labels.description, labels.button)
        }
        isLoading.value = false
        isReady.value = true
    }
}
