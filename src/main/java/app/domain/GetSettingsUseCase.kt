package app.domain

import model.AppConfig
import services.ServiceLocator

/**
 * The flow's settings (its config) for the phone and country fields.
 */
class GetSettingsUseCase(private val serviceLocator: ServiceLocator) {
    suspend fun run(): Result<AppConfig> = try {
        Result.success(serviceLocator.commonRepository.getConfig(serviceLocator.session.flowName))
    } catch (e: Exception) {
        Result.failure(e)
    }
}
