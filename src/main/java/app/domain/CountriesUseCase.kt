package app.domain

import repository.CommonRepository
import settings.SettingsRepository

/**
 * The countries of the flow's config, with the applicant's country preselected.
 */
class CountriesUseCase(
    private val commonRepository: CommonRepository,
    private val settingsRepository: SettingsRepository,
) {
    suspend fun run(): Result<CountriesData> = try {
        val config = commonRepository.getConfig(settingsRepository.flowName)
        val applicant = commonRepository.getApplicant(settingsRepository.getApplicantId())
        Result.success(CountriesData(config.countries, applicant.country ?: applicant.info?.country))
    } catch (e: Exception) {
        Result.failure(e)
    }
}
