/*
 * Preview ViewModel that hands every collaborator to BaseViewModel and starts loading as soon as
 * it is built, so each instance from the factory begins fetching without any call from the
 * fragment.
 */
package app.preview

import androidx.lifecycle.SavedStateHandle
import app.base.BaseViewModel
import repository.CommonRepository
import app.domain.GetApplicantUseCase
import app.domain.GetConfigUseCase
import app.domain.SendLogUseCase
import app.imageutil.BitmapCounter
import logging.Logger
import com.google.gson.Gson
import usecase.ImagesUploadUseCase

internal class CommonDocumentPreviewViewModel(
    getConfigUseCase: GetConfigUseCase,
    getApplicantUseCase: GetApplicantUseCase,
    savedStateHandle: SavedStateHandle,
    uploadDocumentImagesUseCase: ImagesUploadUseCase,
    sendLogUseCase: SendLogUseCase,
    commonRepository: CommonRepository,
    gson: Gson,
    rotationDetector: BitmapCounter
) : BaseViewModel(getConfigUseCase, getApplicantUseCase, savedStateHandle, commonRepository, uploadDocumentImagesUseCase, sendLogUseCase, gson, rotationDetector) {

    init {
        Logger.log("Preview Common Document is created")
        // Runs after the BaseViewModel constructor, so every dependency passed up is already set
        // when loading starts.
        loadData()
    }
}
