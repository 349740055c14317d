package model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue
import com.ixrevan.sns.core.data.model.remote.Mask

/**
 * The KYC flow configuration the server gives for a flow name (one per session, not the
 * identification SDK's global config).
 */
@Parcelize
data class AppConfig(
    @SerializedName("flowName") val flowName: String? = null,
    @SerializedName("uiConf") val uiConf: @RawValue Map<String, Any?>? = null,
    @SerializedName("countries") val countries: Map<String, String>? = null,
    @SerializedName("genders") val genders: Map<String, String>? = null,
    @SerializedName("phoneMasks") val phoneMasks: Map<String, Mask>? = null,
) : Parcelable
