/*
 * A Parcelable questionnaire whose sections stay an untyped mutable map. Callers must cast its
 * values, and @RawValue writes the map with Parcel's generic value writing.
 */
package app.form

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@SuppressLint("ParcelCreator")
@Parcelize
data class Questionnaire(
    @SerializedName("id")
    val id: String?,

    @SerializedName("sections")
    var sections: @RawValue MutableMap<String, Any>?
):Parcelable
