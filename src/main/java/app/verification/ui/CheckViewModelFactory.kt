/*
 * Builds the CheckVerificationCodeViewModel for code input, giving it the common repository plus
 * new check-code and request-code use cases made from the service locator. The key, the requested
 * class and the saved state handle are not used.
 */
package app.verification.ui

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import services.ServiceLocator
import usecase.CheckCodeUseCase
import usecase.RequestCodeUseCase

internal class CheckViewModelFactory(owner: SavedStateRegistryOwner, private val serviceLocator: ServiceLocator, args: Bundle?): AbstractSavedStateViewModelFactory(owner, args) {

    override fun <T: ViewModel> create(key: String, modelClass: Class<T>, state: SavedStateHandle): T {
        return CheckVerificationCodeViewModel(
            serviceLocator.commonRepository,
            CheckCodeUseCase(serviceLocator),
            RequestCodeUseCase(serviceLocator)
        ) as T
    }
}
