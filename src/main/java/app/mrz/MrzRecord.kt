/*
 * Holds one parsed machine-readable zone: the document fields as strings, the sex and type enums,
 * the raw text in mrzString, and four flags for the document number, birthdate, expiry date and
 * final hash checks.
 */
package app.mrz

import app.mrz.types.DocumentType
import app.mrz.types.MrzFormat
import app.mrz.types.Sex

/**
 * Dates stay as unparsed strings. The two optional data fields are the only nullable ones.
 */
data class MrzRecord(
    val format: MrzFormat,
    val documentType: DocumentType,
    val countryCode: String,
    val surnames: String,
    val givenNames: String,
    val documentNumber: String,
    val nationalityCountryCode: String,
    val birthdate: String,
    val sex: Sex,
    val expiryDate: String,
    val optionalData: String?,
    val optionalData2: String?,
    val key: String,
    val mrzString: String,
    val documentNumberHashValid: Boolean,
    val birthdateHashValid: Boolean,
    val expiryDateHashValid: Boolean,
    val finalHashValid: Boolean
) {
    /**
     * Overrides the default text to use the prefix "Mrz(" instead of the class name. Every field,
     * including key and the raw mrzString, appears in the output.
     */
    override fun toString(): String =
        "Mrz(format=$format, documentType=$documentType, countryCode=$countryCode, surnames=$surnames, givenNames=" +
            "$givenNames, documentNumber=$documentNumber, nationalityCountryCode=$nationalityCountryCode, birthdate=" +
            "$birthdate, sex=$sex, expiryDate=$expiryDate, optionalData=$optionalData, optionalData2=$optionalData2, " +
            "key=$key, mrzString=$mrzString, documentNumberHashValid=$documentNumberHashValid, birthdateHashValid=" +
            "$birthdateHashValid, expiryDateHashValid=$expiryDateHashValid, finalHashValid=$finalHashValid)"
}
