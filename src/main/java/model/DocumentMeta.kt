package model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A stored document record of the applicant (its type, set type and file ids).
 */
@Parcelize
data class DocumentMeta(
    @SerializedName("idDocType") val idDocType: String? = null,
    @SerializedName("idDocSetType") val idDocSetType: String? = null,
    @SerializedName("id") val id: String? = null,
    @SerializedName("fileId") val fileId: String? = null,
) : Parcelable {
    object Defaults {
        fun defaultIdDocSetType(): String = "SELFIE"
    }
}
