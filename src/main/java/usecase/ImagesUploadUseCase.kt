/*
 * Uploads every captured image of a document. The base run first prepares the applicant and
 * country and clears old images, then upload sends each DocumentImage in results as its own file.
 */
package usecase

import com.ixrevan.sns.core.data.model.Document
import com.ixrevan.sns.core.data.model.remote.RemoteIdDoc
import app.applicant.ApplicantRepository
import services.ServiceLocator
import com.ixrevan.sns.core.data.model.Applicant
import model.DocumentImage
import repository.CommonRepository
import settings.SettingsRepository

internal class ImagesUploadUseCase(
    commonRepository: CommonRepository,
    applicantRepository: ApplicantRepository,
    settingsRepository: SettingsRepository
) : BaseUploadUseCase<ImagesUploadUseCase.ImagesUploadParams>(commonRepository, applicantRepository, settingsRepository) {

    constructor(serviceLocator: ServiceLocator) : this(
        serviceLocator.commonRepository,
        serviceLocator.applicantRepository,
        serviceLocator.settingsRepository
    )

    override suspend fun upload(params: ImagesUploadParams, applicant: Applicant, country: String): List<RemoteIdDoc> {
        // Makes one uploadFile call per image, in list order. An empty results list uploads
        // nothing and returns an empty list. A throwing call stops the remaining uploads, and the
        // base class turns the exception into Either.Left.
        return params.results.map { image ->
            applicantRepository.uploadFile(applicant.applicantId, country, image.file, image.idDocSetType, image.side, idDocSetType = params.document.type)
        }
    }

    class ImagesUploadParams(document: Document, country: String?, val results: List<DocumentImage>) : UploadParams(document, country)
}
