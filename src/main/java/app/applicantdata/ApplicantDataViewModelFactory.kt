/*
 * Builds the applicant data view model with a SavedStateHandle seeded from the given bundle, plus
 * the config, applicant and upload use cases and the common repository from the service locator.
 */
package app.applicantdata

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.domain.GetApplicantUseCase
import app.domain.GetConfigUseCase
import services.ServiceLocator
import usecase.UploadApplicantDataUseCase

class ApplicantDataViewModelFactory(
    owner: SavedStateRegistryOwner,
    private val serviceLocator: ServiceLocator,
    bundle: Bundle?,
) : AbstractSavedStateViewModelFactory(owner, bundle) {

    /**
     * Ignores key and modelClass and always returns this one view model type, cast unchecked to T.
     */
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle,
    ): T =
        ApplicantDataDocumentViewModel(
            handle,
            GetConfigUseCase(serviceLocator),
            GetApplicantUseCase(serviceLocator),
            serviceLocator.commonRepository,
            UploadApplicantDataUseCase(serviceLocator),
        ) as T
}
