package com.ixrevan.sns.core.data.model.remote

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * An uploaded document image as the server describes it.
 */
@Parcelize
data class RemoteIdDoc(
    @SerializedName("idDocType") val idDocType: String? = null,
    @SerializedName("country") val country: String? = null,
    @SerializedName("idDocSubType") val idDocSubType: String? = null,
    @SerializedName("idDocSetType") val idDocSetType: String? = null,
    @SerializedName("fileName") val fileName: String? = null,
    @SerializedName("errors") val errors: List<String>? = null,
    @SerializedName("imageId") var imageId: String? = null,
) : Parcelable
