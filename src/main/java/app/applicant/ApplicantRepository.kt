/*
 * Defines the applicant data API that the rest of the app calls; RealApplicantRepository
 * implements it on top of ApplicantRemoteSource. The signatures match the remote source with two
 * differences. uploadFile gives defaults to side, headers and idDocSetType. getRequiredDocuments
 * adds a force flag that decides whether a previously loaded list may be returned.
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

interface ApplicantRepository {
    suspend fun sendRequest(applicantId: String, requestCode: RequestCode): RequestCodeResponse
    suspend fun getApplicant(applicantId: String): Applicant.ApplicantReview
    suspend fun deleteImage(inspectionId: String, imageId: Int)
    suspend fun confirmVerification(applicantId: String, verificationId: String, code: String): RequestCodeResponse
    fun observeToken(accessToken: String): Flow<String>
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
     * Kotlin takes default values from this interface declaration and does not let overrides
     * redeclare them. Calls made through either this type or RealApplicantRepository therefore get
     * null, an empty map and null when those arguments are left out.
     */
    suspend fun uploadFile(
            applicantId: String,
            country: String,
            file: File,
            identityType: String?,
            side: IdentitySide? = null,
            headers: Map<String, String> = emptyMap(),
            idDocSetType: DocumentType? = null
    ): RemoteIdDoc
    suspend fun submitQuestionnaire(questionnarySummary: QuestionnaireSubmit): QuestionnaireResponse
    /**
     * The value is forwarded unchanged as the applicantId argument of
     * ApplicantRemoteSource.getQuestionnaire.
     */
    suspend fun getQuestionnaire(questionnaireId: String): QuestionnaireResponse
    /**
     * With force false, the implementation may return a list loaded earlier without a network
     * call. With force true, it always fetches the list again.
     */
    suspend fun getRequiredDocuments(applicantId: String, force: Boolean): List<Document>
    /**
     * Unlike updateApplicant, which takes typed email, phone and customFields, this takes an
     * untyped field map and returns Applicant.ApplicantInfo instead of a full Applicant.
     */
    suspend fun updateFields(
            applicantId: String,
            fields: Map<String, Any?>,
            unsetFields: List<String>?
    ): Applicant.ApplicantInfo
}
