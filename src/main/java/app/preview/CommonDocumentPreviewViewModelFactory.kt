/*
 * Builds the preview ViewModel for the AndroidX saved-state machinery. Each create call makes new
 * use cases from the service locator, takes shared objects from it, and passes the
 * SavedStateHandle that AbstractSavedStateViewModelFactory fills from args.
 */
package app.preview

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.domain.GetApplicantUseCase
import app.domain.GetConfigUseCase
import app.domain.SendLogUseCase
import services.ServiceLocator
import androidx.savedstate.SavedStateRegistryOwner
import usecase.ImagesUploadUseCase

internal class CommonDocumentPreviewViewModelFactory(
    owner: SavedStateRegistryOwner,
    private val serviceLocator: ServiceLocator,
    args: Bundle?
) :
    AbstractSavedStateViewModelFactory(
        owner, args
    ) {
    /**
     * Always builds a CommonDocumentPreviewViewModel, whatever modelClass asks for, and the
     * generic cast to T is unchecked at runtime, hence the suppression.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, state: SavedStateHandle): T {
        @Suppress("UNCHECKED_CAST")
        return CommonDocumentPreviewViewModel(
            GetConfigUseCase(serviceLocator), GetApplicantUseCase(serviceLocator), state,
            ImagesUploadUseCase(serviceLocator),
            SendLogUseCase(serviceLocator),
            serviceLocator.commonRepository,
            serviceLocator.gson,
            serviceLocator.rotationDetector,
        ) as T
    }
}
