/*
 * Declares the network-facing operations on applicant data: requesting and confirming verification
 * codes, reading and updating an applicant, uploading, checking and deleting ID document images,
 * questionnaires and the list of required documents. RealApplicantRepository sends each of its
 * calls through an implementation of this interface, so the members here mirror
 * ApplicantRepository almost one to one. Unlike the repository, no parameter here has a default
 * value, and getRequiredDocuments takes no force flag, because the repository handles reuse of
 * earlier results.
 */
package app.applicant

import app.form.IdDocCheckResponse
import app.form.QuestionnaireResponse
import app.form.QuestionnaireSubmit
import app.form.RequestCode
import app.form.RequestCodeResponse
import com.ixrevan.sns.core.data.model.Applicant
import com.ixrevan.sns.core.data.model.Document
import com.ixrevan.sns.core.data.model.DocumentType
import com.ixrevan.sns.core.data.model.IdentitySide
import com.ixrevan.sns.core.data.model.remote.Metavalue
import com.ixrevan.sns.core.data.model.remote.RemoteIdDoc
import java.io.File
import kotlinx.coroutines.flow.Flow

interface ApplicantRemoteSource {
    suspend fun sendRequest(applicantId: String, requestCode: RequestCode): RequestCodeResponse
    suspend fun getApplicant(applicantId: String): Applicant.ApplicantReview
    suspend fun deleteImage(inspectionId: String, imageId: Int)
    suspend fun confirmVerification(applicantId: String, verificationId: String, code: String): RequestCodeResponse
    /**
     * This is the only member that does not suspend; it returns a Flow of strings, so callers
     * collect values over time rather than awaiting a single result.
     */
    fun observeToken(accessToken: String): Flow<String>
    /**
     * The email, phone and unsetFields parameters are nullable, so callers may pass null rather
     * than an empty value.
     */
    suspend fun updateApplicant(
            applicantId: String,
            email: String?,
            phone: String?,
            customFields: List<Metavalue>,
            unsetFields: List<String>?
    ): Applicant
    suspend fun checkIdDocument(
            applicantId: String,
            imageId: String,
            country: String,
            idDocType: String,
            data: List<String>
    ): IdDocCheckResponse
    /**
     * Every argument must be given here; the defaults for side, headers and idDocSetType are
     * declared only on ApplicantRepository.
     */
    suspend fun uploadFile(
            applicantId: String,
            country: String,
            file: File,
            identityType: String?,
            side: IdentitySide?,
            headers: Map<String, String>,
            idDocSetType: DocumentType?
    ): RemoteIdDoc
    suspend fun submitQuestionnaire(questionnaireSummary: QuestionnaireSubmit): QuestionnaireResponse
    /**
     * The repository forwards the value it calls questionnaireId into this applicantId parameter
     * unchanged.
     */
    suspend fun getQuestionnaire(applicantId: String): QuestionnaireResponse
    suspend fun getRequiredDocuments(applicantId: String): List<Document>
    suspend fun updateFields(
            applicantId: String,
            fields: Map<String, Any?>,
            unsetFields: List<String>?
    ): Applicant.ApplicantInfo
}
