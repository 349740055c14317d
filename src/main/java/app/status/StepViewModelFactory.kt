/*
 * Builds an ApplicantStatusViewModel from one service locator, which supplies strings,
 * repositories and Gson and is passed to each freshly made use case. As a saved-state factory it
 * needs the owner and the optional arguments bundle when it is constructed.
 */
package app.status

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.domain.GetConfigUseCase
import app.domain.SendAgreementUseCase
import app.domain.SendLogUseCase
import services.ServiceLocator
import usecase.GetApplicantDataAndUpdateStatusIfNeededUseCase
import usecase.GetApplicantUseCase

class StepViewModelFactory(
    owner: SavedStateRegistryOwner,
    private val serviceLocator: ServiceLocator,
    args: Bundle?
) : AbstractSavedStateViewModelFactory(owner, args) {

    /**
     * Key, modelClass and handle are ignored, and every request yields an
     * ApplicantStatusViewModel; because the cast is unchecked, the factory suits only that class.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T = ApplicantStatusViewModel(
        serviceLocator.strings,
        serviceLocator.commonRepository,
        GetApplicantDataAndUpdateStatusIfNeededUseCase(serviceLocator),
        GetApplicantUseCase(serviceLocator),
        GetConfigUseCase(serviceLocator),
        InitialStateUseCase(
            SendLogUseCase(serviceLocator),
            SendAgreementUseCase(serviceLocator),
            serviceLocator.settingsRepository,
        ),
        serviceLocator.gson,
    ) as T
}
