/*
 * Creates CountriesViewModel instances from the saved-state handle, using repositories and use
 * cases taken from a ServiceLocator.
 */
package ui.viewmodel

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.domain.CountriesUseCase
import app.domain.GetSettingsUseCase
import services.ServiceLocator

class ServiceViewModelFactory(
    owner: SavedStateRegistryOwner,
    private val serviceLocator: ServiceLocator,
    args: Bundle?
) : AbstractSavedStateViewModelFactory(owner, args) {

    /**
     * Ignores key and modelClass and always returns a CountriesViewModel cast to T, so the factory
     * must only be used for that class.
     */
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, state: SavedStateHandle): T {
        return CountriesViewModel(
            state,
            CountriesUseCase(serviceLocator.commonRepository, serviceLocator.settingsRepository),
            GetSettingsUseCase(serviceLocator),
            serviceLocator.commonRepository,
        ) as T
    }
}
