package app.applicant

import app.form.IdDocCheckResponse
import app.form.QuestionnaireResponse
import app.form.QuestionnaireSubmit
import app.form.RequestCode
import app.form.RequestCodeResponse
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import com.ixrevan.sns.core.data.model.Applicant
import com.ixrevan.sns.core.data.model.Document
import com.ixrevan.sns.core.data.model.DocumentType
import com.ixrevan.sns.core.data.model.IdentitySide
import com.ixrevan.sns.core.data.model.remote.Metavalue
import com.ixrevan.sns.core.data.model.remote.RemoteIdDoc
import java.io.File
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * ApplicantRemoteSource over the KYC server's HTTP API.
 */
class HttpApplicantRemoteSource(
    private val api: ApiClient,
    private val pollMillis: Long = 5_000,
) : ApplicantRemoteSource {

    override suspend fun sendRequest(applicantId: String, requestCode: RequestCode): RequestCodeResponse =
        api.call("POST", "resources/applicants/$applicantId/verification", RequestCodeResponse::class.java, api.jsonBody(requestCode))

    override suspend fun getApplicant(applicantId: String): Applicant.ApplicantReview =
        api.call("GET", "resources/applicants/$applicantId/review", Applicant.ApplicantReview::class.java)

    override suspend fun deleteImage(inspectionId: String, imageId: Int) {
        api.call<Unit>("DELETE", "resources/inspections/$inspectionId/resources/$imageId", Unit::class.java)
    }

    override suspend fun confirmVerification(applicantId: String, verificationId: String, code: String): RequestCodeResponse =
        api.call(
            "POST", "resources/applicants/$applicantId/verification/$verificationId/confirm",
            RequestCodeResponse::class.java, api.jsonBody(mapOf("code" to code))
        )

    /**
     * Emits once at once, then each time the server reports a new revision of the applicant,
     * polling while collected. A failed poll is skipped; the next one tries again.
     */
    override fun observeToken(accessToken: String): Flow<String> = flow {
        var last: String? = null
        var first = true
        while (true) {
            val revision = runCatching {
                api.call<JsonObject>("GET", "resources/applicants/-/revision", JsonObject::class.java, token = accessToken)
                    .get("revision").asString
            }.getOrNull()
            if (first || (revision != null && revision != last)) emit(revision.orEmpty())
            if (revision != null) last = revision
            first = false
            delay(pollMillis)
        }
    }

    override suspend fun updateApplicant(
        applicantId: String,
        email: String?,
        phone: String?,
        customFields: List<Metavalue>,
        unsetFields: List<String>?
    ): Applicant = api.call(
        "PATCH", "resources/applicants/$applicantId", Applicant::class.java,
        api.jsonBody(mapOf("email" to email, "phone" to phone, "fields" to customFields, "unset" to unsetFields))
    )

    override suspend fun checkIdDocument(
        applicantId: String,
        imageId: String,
        country: String,
        idDocType: String,
        data: List<String>
    ): IdDocCheckResponse = api.call(
        "POST", "resources/applicants/$applicantId/images/$imageId/check", IdDocCheckResponse::class.java,
        api.jsonBody(mapOf("country" to country, "idDocType" to idDocType, "data" to data))
    )

    override suspend fun uploadFile(
        applicantId: String,
        country: String,
        file: File,
        identityType: String?,
        side: IdentitySide?,
        headers: Map<String, String>,
        idDocSetType: DocumentType?
    ): RemoteIdDoc {
        val metadata = mapOf(
            "country" to country,
            "idDocType" to identityType,
            "idDocSubType" to side?.value,
            "idDocSetType" to idDocSetType?.value,
        )
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("metadata", api.gson.toJson(metadata))
            .addFormDataPart("content", file.name, file.asRequestBody("application/octet-stream".toMediaType()))
            .build()
        return api.call("POST", "resources/applicants/$applicantId/info/idDoc", RemoteIdDoc::class.java, body, headers)
    }

    override suspend fun submitQuestionnaire(questionnaireSummary: QuestionnaireSubmit): QuestionnaireResponse =
        api.call("POST", "resources/applicants/-/questionnaires", QuestionnaireResponse::class.java, api.jsonBody(questionnaireSummary))

    override suspend fun getQuestionnaire(applicantId: String): QuestionnaireResponse =
        api.call("GET", "resources/questionnaires/$applicantId", QuestionnaireResponse::class.java)

    override suspend fun getRequiredDocuments(applicantId: String): List<Document> =
        api.call("GET", "resources/applicants/$applicantId/requiredIdDocsStatus", object : TypeToken<List<Document>>() {}.type)

    override suspend fun updateFields(
        applicantId: String,
        fields: Map<String, Any?>,
        unsetFields: List<String>?
    ): Applicant.ApplicantInfo = api.call(
        "PATCH", "resources/applicants/$applicantId/info", Applicant.ApplicantInfo::class.java,
        api.jsonBody(mapOf("fields" to fields, "unset" to unsetFields))
    )
}
