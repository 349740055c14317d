/*
 * A Parcelable choice for a select field, holding a value and a display title.
 */
package app.form

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class Option (
    @SerializedName("value")
    val value: String?,

    @SerializedName("title")
    val title: String?
) : Parcelable {
    /**
     * A null title shows as empty text instead of the word null.
     */
    override fun toString(): String {
        return title ?: ""
    }
}
