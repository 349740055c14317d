/*
 * Deletes document images of the current applicant one by one, in list order, and returns the
 * deleted ids in a Result; any exception is mapped by ErrorMapper into a failure.
 */
package usecase

import app.applicant.ApplicantRepository
import repository.CommonRepository
import settings.SettingsRepository
import usecase.base.ErrorMapper

class DeleteDocumentImagesUseCase(
    private val settingsRepository: SettingsRepository,
    private val commonRepository: CommonRepository,
    private val applicantRepository: ApplicantRepository
) {

    suspend operator fun invoke(imageIds: List<String>): Result<List<String>> {
        val deleted = mutableListOf<String>()
        return try {
            val token = settingsRepository.getApplicantId()
            val applicantId = commonRepository.getApplicant(token).id
            // With no applicant id, nothing is deleted and the result is a success with an empty
            // list.
            if (applicantId != null) {
                imageIds.forEach {
                    // toInt throws on a non-numeric id; for ["3","x"] image 3 is deleted, then the
                    // call returns a failure.
                    applicantRepository.deleteImage(applicantId, it.toInt())
                    deleted.add(it)
                }
            }
            Result.success(deleted)
        } catch (e: Exception) {
            Result.failure(ErrorMapper.map(commonRepository, e))
        }
    }
}
