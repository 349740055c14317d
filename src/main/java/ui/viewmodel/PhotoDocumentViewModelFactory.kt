/*
 * Builds PhotoDocumentPickerViewModel instances for the androidx saved-state ViewModel machinery,
 * reading its arguments from the SavedStateHandle, which is seeded from the args Bundle, and
 * taking its shared services from a ServiceLocator.
 */
package ui.viewmodel

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import com.ixrevan.sns.core.data.model.Applicant
import com.ixrevan.sns.core.data.model.DocumentType
import com.ixrevan.sns.core.data.model.IdentitySide
import app.domain.AddDirectFileToCacheUseCase
import app.domain.GetConfigUseCase
import app.domain.SendLogUseCase
import services.ServiceLocator

internal class PhotoDocumentViewModelFactory(
    owner: SavedStateRegistryOwner,
    private val serviceLocator: ServiceLocator,
    args: Bundle?
) : AbstractSavedStateViewModelFactory(owner, args) {

    /**
     * Ignores key and modelClass and always returns a PhotoDocumentPickerViewModel cast to T, so
     * it must only be asked for that class. The applicant extra is cast to Applicant, so a missing
     * one throws. The document type, ID-only and side extras are read as strings. Each call makes
     * fresh use cases from the locator.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        state: SavedStateHandle
    ): T = PhotoDocumentPickerViewModel(
        state.get<Any>("EXTRA_APPLICANT") as Applicant,
        DocumentType.of(state.get<String>("EXTRA_DOCUMENT_TYPE")),
        state.get<String>("EXTRA_ONLY_ID_DOC"),
        IdentitySide.of(state.get<String>("EXTRA_DOCUMENT_SIDE")),
        AddDirectFileToCacheUseCase(serviceLocator),
        SendLogUseCase(serviceLocator),
        GetConfigUseCase(serviceLocator),
        serviceLocator.gson,
        serviceLocator.commonRepository
    ) as T

}
