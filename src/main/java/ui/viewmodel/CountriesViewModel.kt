package ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel
import app.domain.CountriesData
import app.domain.CountriesUseCase
import app.domain.GetSettingsUseCase
import app.viewmodel.Event
import kotlinx.coroutines.launch
import model.AppConfig
import repository.CommonRepository

/**
 * Loads the countries and the settings for the phone and country fields; a country picked before
 * is kept in the saved state.
 */
class CountriesViewModel(
    private val state: SavedStateHandle,
    private val countriesUseCase: CountriesUseCase,
    private val getSettingsUseCase: GetSettingsUseCase,
    commonRepository: CommonRepository,
) : BaseViewModel(commonRepository) {

    val countries = MutableLiveData<CountriesData>()
    val settings = MutableLiveData<AppConfig>()

    init {
        viewModelScope.launch {
            countriesUseCase.run()
                .onSuccess { data -> countries.value = state.get<String>(KEY_COUNTRY)?.let { data.copy(currentCountryCode = it) } ?: data }
                .onFailure { errorEvent().value = Event(it as Exception) }
            getSettingsUseCase.run()
                .onSuccess { settings.value = it }
                .onFailure { errorEvent().value = Event(it as Exception) }
        }
    }

    fun selectCountry(code: String) {
        state[KEY_COUNTRY] = code
        countries.value = countries.value?.copy(currentCountryCode = code)
    }

    companion object {
        private const val KEY_COUNTRY = "EXTRA_COUNTRY"
    }
}
