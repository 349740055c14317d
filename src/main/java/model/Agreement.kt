package model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The terms the applicant accepts before the review.
 */
@Parcelize
data class Agreement(
    @SerializedName("items") val items: List<String>? = null,
    @SerializedName("acceptedAt") val acceptedAt: String? = null,
    @SerializedName("privacyPolicyHtml") val privacyPolicyHtml: String? = null,
) : Parcelable
