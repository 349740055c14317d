package com.ixrevan.sns.core.data.model.remote

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * A country's phone format: its dialling code and the local number patterns, '#' standing for a
 * digit (e.g. "## ###-##-##").
 */
@Parcelize
data class Mask(
    @SerializedName("countryCode") val countryCode: String?,
    @SerializedName("masks") val masks: List<String>?
) : Parcelable {
    /** The longest formatted text: '+', the code and a space, then the longest pattern. */
    val maxLength: Int
        get() = 1 + (countryCode?.takeIf { it.isNotEmpty() }?.let { it.length + 1 } ?: 0) +
            (masks?.maxOfOrNull { it.length } ?: 0)

    /** The local digits of a typed or formatted number, without the '+' and dialling code. */
    fun getPureNumber(number: String): String {
        val prefix = "+" + (countryCode ?: "")
        val local = if (number.startsWith(prefix)) number.substring(prefix.length) else number
        return local.filter { it.isDigit() }
    }

    /** True when the local digits fill one of the patterns exactly. */
    fun validate(number: String): Boolean {
        val digits = getPureNumber(number).length
        return masks?.any { mask -> mask.count { it == '#' } == digits } ?: false
    }
}
