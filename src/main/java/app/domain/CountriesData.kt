package app.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The countries the flow offers (code to name) and the one to preselect.
 */
@Parcelize
data class CountriesData(
    val countries: Map<String, String>?,
    val currentCountryCode: String?,
) : Parcelable
