/*
 * Prepares an email verification screen by loading the country list and app config together, and
 * by sending a code request for an identifier. A countries failure is logged and reported through
 * the base class's error event. A send outcome lands in its own result or error LiveData.
 */
package app.verification.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import model.AppConfig
import app.domain.CountriesData
import app.domain.CountriesUseCase
import app.form.RequestCodeResponse
import logging.Logger
import repository.CommonRepository
import app.viewmodel.Event
import either.Either
import kotlinx.coroutines.launch
import usecase.RequestCodeUseCase

class EmailVerificationViewModel(
        val requestCodeUseCase: RequestCodeUseCase,
        val commonRepository: CommonRepository,
        val countriesUseCase: CountriesUseCase
) : BaseViewModel(commonRepository) {

    /**
     * Bundles both loads so observers get the config and the countries in one emission, never one
     * without the other.
     */
    data class LoadedData(val appConfig: AppConfig, val countriesData: CountriesData)

    val sendErrorLiveData = MutableLiveData<Exception>()

    val sendResultLiveData = MutableLiveData<RequestCodeResponse>()

    val loadedDataLiveData = MutableLiveData<LoadedData>()

    // Loads the countries first; the app config is only requested once they are available.
    fun getConfig() {
        viewModelScope.launch {
            val countriesResult = countriesUseCase.run()
            if (countriesResult.isFailure) {
                // Assumes the failure is an Exception. postValue on the error event can be called
                // from any thread.
                val e = countriesResult.exceptionOrNull() as Exception
                Logger.d(e)
                errorEvent().postValue(Event(e))
                return@launch
            }
            // A success that carries null ends the load silently, with neither an error event nor
            // LoadedData.
            val countriesData = countriesResult.getOrNull() ?: return@launch
            val appConfig = commonRepository.getConfig(null, false)
            // This is emitted only after both the countries load and the config load have
            // returned.
            loadedDataLiveData.value = LoadedData(appConfig, countriesData)
        }
    }

    /**
     * Uses the same request flow as the check screen but posts to sendErrorLiveData or
     * sendResultLiveData.
     */
    fun sendVerification(identifierType: String, identifier: String) {
        viewModelScope.launch {
            val result = requestCodeUseCase.run(RequestCodeUseCase.Params(identifierType, identifier))
            if (result is Either.Left) {
                sendErrorLiveData.value = result.value
            } else {
                sendResultLiveData.value = (result as Either.Right).value
            }
        }
    }
}
