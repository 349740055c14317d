/*
 * Builds the email verification view model from a service locator. It creates new
 * RequestCodeUseCase and CountriesUseCase instances over the locator's repositories for each view
 * model it makes.
 */
package app.verification.ui

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import services.ServiceLocator
import app.domain.CountriesUseCase
import usecase.RequestCodeUseCase

class VerificationViewModelFactory(
        owner: SavedStateRegistryOwner,
        private val serviceLocator: ServiceLocator,
        args: Bundle?
) : AbstractSavedStateViewModelFactory(owner, args) {
    /**
     * Ignores key, modelClass and the saved-state handle, so it returns an
     * EmailVerificationViewModel whatever class is requested. The unchecked cast to T is what fits
     * it to the generic signature.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
        return EmailVerificationViewModel(
                RequestCodeUseCase(serviceLocator),
                serviceLocator.commonRepository,
                CountriesUseCase(serviceLocator.commonRepository, serviceLocator.settingsRepository)
        ) as T
    }
}
