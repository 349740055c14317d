package app.form

import com.google.gson.annotations.SerializedName

/**
 * The server's answer to a document check: the fields it read and the problems it found.
 */
data class IdDocCheckResponse(
    @SerializedName("imageId") val imageId: String?,
    @SerializedName("fields") val fields: Map<String, String>?,
    @SerializedName("errors") val errors: List<String>?,
)
