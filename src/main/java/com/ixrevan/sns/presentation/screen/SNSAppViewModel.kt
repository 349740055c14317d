package com.ixrevan.sns.presentation.screen

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.domain.GetAgreementUseCase
import app.domain.GetStringResourcesUseCase
import app.viewmodel.Event
import either.Either
import kotlinx.coroutines.launch
import services.ServiceLocator
import usecase.GetRequiredDocumentsUseCase

/**
 * The host's session work: the string dictionary and the agreement at the start, and the next
 * step to open on Continue.
 */
class SNSAppViewModel(private val serviceLocator: ServiceLocator) : BaseViewModel(serviceLocator.commonRepository) {

    /** True once the dictionary and the agreement were asked for. */
    val ready = MutableLiveData(false)

    init {
        viewModelScope.launch {
            showProgress().value = true
            val strings = GetStringResourcesUseCase(serviceLocator).run(GetStringResourcesUseCase.Params())
            if (strings is Either.Right) serviceLocator.strings.dictionary = strings.value
            val agreement = GetAgreementUseCase(serviceLocator).run(GetAgreementUseCase.Params())
            if (agreement is Either.Right) serviceLocator.settingsRepository.agreement = agreement.value
            showProgress().value = false
            ready.value = true
        }
    }

    /** Opens the first required step that has nothing submitted yet. */
    fun openNextStep() {
        viewModelScope.launch {
            when (val documents = GetRequiredDocumentsUseCase(serviceLocator).run(GetRequiredDocumentsUseCase.Params())) {
                is Either.Right -> documents.value.firstOrNull { !it.isSubmitted }?.let { showDocumentEvent().value = Event(it) }
                is Either.Left -> errorEvent().value = Event(documents.value)
            }
        }
    }
}
