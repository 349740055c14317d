/*
 * Builds the selfie-with-document capture ViewModel through the saved-state factory. The owner and
 * args go to AbstractSavedStateViewModelFactory, which calls create with a SavedStateHandle seeded
 * from args. Create then wires the step's use cases and shared services from the ServiceLocator.
 */
package selfie

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.ixrevan.sns.core.data.model.Applicant
import com.ixrevan.sns.core.data.model.DocumentType
import services.ServiceLocator
import app.domain.AddDirectFileToCacheUseCase
import app.domain.GetConfigUseCase
import app.domain.SendLogUseCase

class SelfieStepViewModelFactory(
    owner: SavedStateRegistryOwner,
    private val serviceLocator: ServiceLocator,
    args: Bundle?
) : AbstractSavedStateViewModelFactory(
    owner, args
) {

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        // The handle must hold an Applicant under EXTRA_APPLICANT, so the args bundle has to carry
        // it; the hard cast throws if the key is absent or holds another type.
        val applicant = handle.get<Any>("EXTRA_APPLICANT") as Applicant
        val type = DocumentType.of(handle.get<String>("EXTRA_DOCUMENT_TYPE"))
        val addDirectFileToCacheUseCase = AddDirectFileToCacheUseCase(serviceLocator)
        val sendLogUseCase = SendLogUseCase(serviceLocator)
        val getConfigUseCase = GetConfigUseCase(serviceLocator)
        val gson = serviceLocator.gson
        val commonRepository = serviceLocator.commonRepository

        // The same step class is returned for whatever modelClass is requested, so callers must
        // ask for a type that SelfieWithDocumentStep satisfies.
        @Suppress("UNCHECKED_CAST")
        return SelfieWithDocumentStep(applicant, type, addDirectFileToCacheUseCase, sendLogUseCase, getConfigUseCase, gson, commonRepository) as T
    }
}
