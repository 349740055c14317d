package app.base

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.domain.GetApplicantUseCase
import app.domain.GetConfigUseCase
import app.domain.SendLogUseCase
import app.imageutil.BitmapCounter
import app.model.LogType
import app.viewmodel.Event
import app.viewmodel.SettingsViewModel
import app.viewmodel.SingleLiveEvent
import com.google.gson.Gson
import com.ixrevan.sns.core.data.model.Applicant
import com.ixrevan.sns.core.data.model.Document
import either.Either
import java.io.File
import kotlinx.coroutines.launch
import model.DocumentImage
import repository.CommonRepository
import services.AppServices
import usecase.DeleteDocumentImagesUseCase
import usecase.ImagesUploadUseCase

/**
 * A screen's view model with the events its fragment hands to the host: progress, errors, links,
 * the support screen and a document's step. Built with the preview's use cases, it also holds a
 * document's images: the picked one is uploaded, and the uploaded ones can be deleted.
 */
abstract class BaseViewModel(private val commonRepository: CommonRepository) : SettingsViewModel(commonRepository) {
    private val openUrl = SingleLiveEvent<Event<Uri>>()
    private val openSupport = SingleLiveEvent<Event<Any>>()
    private val showDocument = SingleLiveEvent<Event<Document>>()

    private var getConfigUseCase: GetConfigUseCase? = null
    private var getApplicantUseCase: GetApplicantUseCase? = null
    private var uploadDocumentImagesUseCase: ImagesUploadUseCase? = null
    private var sendLogUseCase: SendLogUseCase? = null
    private var rotationDetector: BitmapCounter? = null
    private var gson: Gson? = null

    /** The previewed document, from the screen's arguments. */
    var document: Document? = null
        private set

    /** The applicant the preview uploads for, once loaded. */
    var loadedApplicant: Applicant? = null
        private set

    /** The last picked image, upright. */
    val picked = MutableLiveData<File?>()

    /** The ids of the document's images on the server. */
    val imageIds = MutableLiveData<List<String>>(emptyList())

    internal constructor(
        getConfigUseCase: GetConfigUseCase,
        getApplicantUseCase: GetApplicantUseCase,
        savedStateHandle: SavedStateHandle,
        commonRepository: CommonRepository,
        uploadDocumentImagesUseCase: ImagesUploadUseCase,
        sendLogUseCase: SendLogUseCase,
        gson: Gson,
        rotationDetector: BitmapCounter,
    ) : this(commonRepository) {
        this.getConfigUseCase = getConfigUseCase
        this.getApplicantUseCase = getApplicantUseCase
        this.uploadDocumentImagesUseCase = uploadDocumentImagesUseCase
        this.sendLogUseCase = sendLogUseCase
        this.gson = gson
        this.rotationDetector = rotationDetector
        document = savedStateHandle.get<Document>("ARGS_DOCUMENT")
        imageIds.value = document?.result?.ids.orEmpty().map { it.toString() }
    }

    fun showProgress(): MutableLiveData<Boolean> = mutableLoading

    fun errorEvent(): MutableLiveData<Event<Exception>> = mutableError

    fun openUrlEvent(): MutableLiveData<Event<Uri>> = openUrl

    fun openSupportEvent(): MutableLiveData<Event<Any>> = openSupport

    fun showDocumentEvent(): MutableLiveData<Event<Document>> = showDocument

    /** Loads the configuration and the applicant the preview uploads for. */
    fun loadData() {
        viewModelScope.launch {
            showProgress().value = true
            (getConfigUseCase?.run(GetConfigUseCase.Params()) as? Either.Left)?.let { fail(it.value, "config") }
            when (val result = getApplicantUseCase?.run(GetApplicantUseCase.Params())) {
                is Either.Right -> loadedApplicant = result.value
                is Either.Left -> fail(result.value, "applicant")
                null -> {}
            }
            showProgress().value = false
        }
    }

    /** A picked or captured photo: shown upright, then uploaded as the document's image. */
    fun onImagePicked(file: File) {
        val image = rotationDetector?.upright(file) ?: file
        picked.value = image
        val document = document ?: return
        val upload = uploadDocumentImagesUseCase ?: return
        viewModelScope.launch {
            showProgress().value = true
            when (val result = upload.run(ImagesUploadUseCase.ImagesUploadParams(document, null, listOf(DocumentImage(image, document.type.value, null))))) {
                is Either.Right -> imageIds.value = result.value.mapNotNull { it.imageId }
                is Either.Left -> fail(result.value, "upload")
            }
            showProgress().value = false
        }
    }

    /** Deletes the document's images on the server. */
    fun deleteImages() {
        val ids = imageIds.value.orEmpty()
        if (ids.isEmpty()) return
        val locator = AppServices.serviceLocator
        viewModelScope.launch {
            showProgress().value = true
            DeleteDocumentImagesUseCase(locator.settingsRepository, commonRepository, locator.applicantRepository)(ids)
                .onSuccess { deleted ->
                    imageIds.value = ids - deleted.toSet()
                    picked.value = null
                }
                .onFailure { fail(it as? Exception ?: Exception(it), "delete") }
            showProgress().value = false
        }
    }

    private suspend fun fail(e: Exception, message: String) {
        mutableError.value = Event(e)
        sendLogUseCase?.run(SendLogUseCase.Params(LogType.Error, e, message))
    }
}
