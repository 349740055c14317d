/*
 * Implements ApplicantRepository by forwarding almost every call unchanged to the injected
 * ApplicantRemoteSource and returning its result. Any exception thrown by the source propagates to
 * the caller untouched. The only state is an in-memory list of required documents.
 * getRequiredDocuments fills that list on first use and reuses it afterwards unless the caller
 * forces a reload. The list is kept per repository instance rather than per applicant ID, so a
 * list loaded for one applicant is returned for another unless force is true.
 */
package app.applicant

import app.form.IdDocCheckResponse
import app.form.QuestionnaireResponse
import app.form.QuestionnaireSubmit
import app.form.RequestCode
import com.ixrevan.sns.core.data.model.Applicant
import com.ixrevan.sns.core.data.model.Document
import com.ixrevan.sns.core.data.model.DocumentType
import com.ixrevan.sns.core.data.model.IdentitySide
import com.ixrevan.sns.core.data.model.remote.Metavalue
import com.ixrevan.sns.core.data.model.remote.RemoteIdDoc
import java.io.File

class RealApplicantRepository(private val remoteSource: ApplicantRemoteSource) : ApplicantRepository {
    // Cached required documents; reloaded when empty or when forced.
    private var documents: List<Document> = emptyList()

    override suspend fun sendRequest(applicantId: String, requestCode: RequestCode) = remoteSource.sendRequest(applicantId, requestCode)

    override suspend fun getApplicant(applicantId: String) = remoteSource.getApplicant(applicantId)

    override suspend fun deleteImage(inspectionId: String, imageId: Int) = remoteSource.deleteImage(inspectionId, imageId)

    override suspend fun confirmVerification(applicantId: String, verificationId: String, code: String) = remoteSource.confirmVerification(applicantId, verificationId, code)

    override fun observeToken(accessToken: String) = remoteSource.observeToken(accessToken)

    override suspend fun updateApplicant(
            applicantId: String,
            email: String?,
            phone: String?,
            customFields: List<Metavalue>,
            unsetFields: List<String>?
    ): Applicant {
        return remoteSource.updateApplicant(
                applicantId,
                email,
                phone,
                customFields,
                unsetFields
        )
    }

    override suspend fun checkIdDocument(
            applicantId: String,
            imageId: String,
            country: String,
            idDocType: String,
            data: List<String>
    ): IdDocCheckResponse = remoteSource.checkIdDocument(applicantId, imageId, country, idDocType, data)

    /**
     * side, headers and idDocSetType arrive already filled with the interface defaults when the
     * caller omitted them, so they are passed straight through.
     */
    override suspend fun uploadFile(
            applicantId: String,
            country: String,
            file: File,
            identityType: String?,
            side: IdentitySide?,
            headers: Map<String, String>,
            idDocSetType: DocumentType?
    ): RemoteIdDoc =
            remoteSource.uploadFile(applicantId, country, file, identityType, side, headers, idDocSetType)

    override suspend fun submitQuestionnaire(questionnarySummary: QuestionnaireSubmit): QuestionnaireResponse = remoteSource.submitQuestionnaire(questionnarySummary)

    override suspend fun getQuestionnaire(questionnaireId: String): QuestionnaireResponse = remoteSource.getQuestionnaire(questionnaireId)

    /**
     * Trace: on the first call with force false, documents is empty, so the list is fetched,
     * stored and returned. On a second call with force false, a non-empty stored list comes back
     * with no network call. If the server returns an empty list, the next call fetches again, so
     * an empty result is never reused.
     */
    override suspend fun getRequiredDocuments(applicantId: String, force: Boolean): List<Document> {
        if (documents.isEmpty() || force) {
            // The field is assigned only after the suspend call returns, so if the fetch throws,
            // the previously stored list stays in place.
            documents = remoteSource.getRequiredDocuments(applicantId)
        }
        return documents
    }

    override suspend fun updateFields(
            applicantId: String,
            fields: Map<String, Any?>,
            unsetFields: List<String>?
    ): Applicant.ApplicantInfo {
        return remoteSource.updateFields(applicantId, fields, unsetFields)
    }
}
