/*
 * Uploads a single video selfie file for a document. Its phrase is sent as the
 * X-Video-Selfie-Phrase header after ContextStrings.toHeaderValue. The base run has already chosen
 * the country and cleared old images before upload is called.
 */
package usecase

import com.ixrevan.sns.core.data.model.Document
import com.ixrevan.sns.core.data.model.remote.RemoteIdDoc
import app.applicant.ApplicantRepository
import app.imageutil.ContextStrings
import services.ServiceLocator
import com.ixrevan.sns.core.data.model.Applicant
import model.DocumentMeta
import repository.CommonRepository
import settings.SettingsRepository
import java.io.File

internal class VideoSelfieUploadUseCase(
    commonRepository: CommonRepository,
    applicantRepository: ApplicantRepository,
    settingsRepository: SettingsRepository
) : BaseUploadUseCase<VideoSelfieUploadUseCase.VideoSelfieUploadParams>(commonRepository, applicantRepository, settingsRepository) {

    constructor(serviceLocator: ServiceLocator) : this(
        serviceLocator.commonRepository,
        serviceLocator.applicantRepository,
        serviceLocator.settingsRepository
    )

    override suspend fun upload(params: VideoSelfieUploadParams, applicant: Applicant, country: String): List<RemoteIdDoc> {
        // The applicant id is read again from settingsRepository, the same source run used to load
        // the applicant, instead of being taken from the applicant argument.
        val applicantId = settingsRepository.getApplicantId()
        // Uses the idDocSetType of the first meta matching the document type, or the DocumentMeta
        // default when none match.
        val idDocSetType = applicant.metasFor(params.document.type).firstOrNull()?.idDocSetType
            ?: DocumentMeta.Defaults.defaultIdDocSetType()
        return listOf(
            applicantRepository.uploadFile(
                applicantId,
                country,
                params.file,
                idDocSetType,
                headers = mapOf("X-Video-Selfie-Phrase" to ContextStrings.toHeaderValue(params.phrase))
            )
        )
    }

    /**
     * No country is passed, so params.country is always null and run falls back to a document's
     * country, the applicant's country, or "ATA".
     */
    class VideoSelfieUploadParams(document: Document, val file: File, val phrase: String) : UploadParams(document)
}
