/*
 * A Parcelable description of one form field, filled by Gson from JSON keys. It carries its type
 * as a raw string, its validation hints and its selectable options, and every property is
 * nullable.
 */
package app.form

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The empty options default applies only when Kotlin code omits that argument.
 */
@SuppressLint("ParcelCreator")
@Parcelize
data class Item(
    @SerializedName("id")
    val id: String?,

    @SerializedName("title")
    val title: String?,

    @SerializedName("desc")
    val desc: String?,

    @SerializedName("type")
    val type: String?,

    @SerializedName("required")
    val required: Boolean?,

    @SerializedName("format")
    val format: String?,

    @SerializedName("placeholder")
    val placeholder: String?,

    @SerializedName("condition")
    val condition: String?,

    @SerializedName("options")
    val options: List<Option>?= emptyList()
): Parcelable
