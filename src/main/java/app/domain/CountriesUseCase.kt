package app.domain

import repository.CommonRepository
import settings.SettingsRepository

/**
 * The flow's countries, from its config, with the session's country preselected.
 */
class CountriesUseCase(
    private val commonRepository: CommonRepository,
    private val settingsRepository: SettingsRepository,
) {
    suspend fun run(): Result<CountriesData> = try {
        val config = commonRepository.getConfig(settingsRepository.flowName)
        Result.success(CountriesData(config.countries, commonRepository.getLocale().country.takeIf { it.isNotEmpty() }))
    } catch (e: Exception) {
        Result.failure(e)
    }
}
