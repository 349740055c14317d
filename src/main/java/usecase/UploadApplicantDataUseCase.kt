/*
 * Updates the applicant in two repository calls that both use the getApplicantId value from
 * settings. updateFields is called first, with the filtered field map, and then updateApplicant,
 * with email, phone and the merged custom fields; the Applicant that updateApplicant returns is
 * the result. The applicant fetched beforehand supplies the stored addresses and fields that get
 * merged in. Any exception is returned as Either.Left.
 */
package usecase

import app.applicant.ApplicantRepository
import com.ixrevan.sns.core.data.model.Applicant
import app.applicant.model.FieldFilters
import repository.CommonRepository
import services.ServiceLocator
import settings.SettingsRepository
import com.ixrevan.sns.core.data.model.FieldName
import com.ixrevan.sns.core.data.model.remote.Metavalue
import either.Either

class UploadApplicantDataUseCase(
    commonRepository: CommonRepository,
    private val settingsRepository: SettingsRepository,
    private val applicantRepository: ApplicantRepository
) : BaseUseCase<UploadApplicantDataUseCase.Params, Applicant, Exception>(
    commonRepository
) {
    constructor(servicesProvider: ServiceLocator) : this(
        servicesProvider.commonRepository,
        servicesProvider.settingsRepository,
        servicesProvider.applicantRepository,
    )

    override suspend fun run(params: Params): Either<Exception, Applicant> {
        return try {
            val baseUrl = settingsRepository.getApplicantId()
            val applicant = commonRepository.getApplicant(baseUrl)

            // Keys rejected by FieldFilters.isExcluded are dropped before sending. The copy is
            // mutable so that the addresses entry can be replaced below.
            val fieldsToUpdate = params.fields.filterKeys { !FieldFilters.isExcluded(it) }.toMutableMap()

            // updating first address, the other addresses are kept from the applicant
            val addresses = fieldsToUpdate["addresses"] as? List<Map<String, Any?>>
            // Only the first incoming address is used. For example, incoming [A, B] with stored
            // [X, Y, Z] becomes [A, Y, Z], and with no stored addresses it becomes [A]. An empty
            // list, or a value that is not a list, is sent unchanged.
            addresses?.firstOrNull()?.let { primaryAddress ->
                val updatedAddresses = mutableListOf<Map<String, Any?>>()
                updatedAddresses.add(primaryAddress)
                applicant.info?.addresses?.let { original ->
                updatedAddresses.addAll(original.drop(1))
                }
                fieldsToUpdate["addresses"] = updatedAddresses
            }

            applicantRepository.updateFields(
                baseUrl,
                fieldsToUpdate,
                params.unsetFields
            )

            // Stored fields are copied first, and customFields then overwrite entries with the
            // same key. For example, stored {a:1, b:2} with custom a=9 gives {a:9, b:2}.
            val allFields = mutableMapOf<String, String>()
            applicant.fields?.let { fields -> fields.map { it.key to it.value }.toMap(allFields) }
            params.customFields.forEach { allFields[it.key] = it.value }

            // Email and phone come from the unfiltered params.fields, so they are sent even when
            // FieldFilters excludes those keys. A missing key gives null, while a non-String value
            // makes the cast throw, and that exception is returned as Either.Left.
            val updateApplicant = applicantRepository.updateApplicant(
                baseUrl,
                params.fields[FieldName.email.value] as String?,
                params.fields[FieldName.phone.value] as String?,
                allFields.map { Metavalue(it.key, it.value) }.toList(),
                params.unsetCoreFields
            )

            Either.Right(updateApplicant)
        } catch (e: Exception) {
            Either.Left(e)
        }
    }

    data class Params(
        val fields: Map<String, Any>,
        val unsetFields: List<String>?,
        val customFields: List<Metavalue>,
        val unsetCoreFields: List<String>?
    )
}
