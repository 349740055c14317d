package request

import com.google.gson.annotations.SerializedName

/** The JSON body of the identification request. */
data class AuthRequest(
    @SerializedName("pinfl") val documentId: String?,
    @SerializedName("pass_data") val passport: String?,
    @SerializedName("birth_date") val birthDate: String,
    @SerializedName("personal_code") val personalCode: String?,
    @SerializedName("device") val device: Device,
    @SerializedName("threshold") val threshold: Float,
    @SerializedName("selfie_token") val selfieToken: String,
    @SerializedName("external_id") val externalId: String?,
    @SerializedName("is_resident") val resident: Boolean,
    @SerializedName("document") val document: Document,
) {
    data class Device(
        @SerializedName("email") val email: String,
        @SerializedName("info") val info: Info,
        @SerializedName("platform") val platform: String,
    ) {
        data class Info(
            @SerializedName("model") val model: String,
            @SerializedName("is_rooted") val rooted: Boolean,
            @SerializedName("os_version") val osVersion: String,
            @SerializedName("sdk_version") val sdkVersion: String,
        )
    }

    data class Document(@SerializedName("photo") val photo: String)
}
