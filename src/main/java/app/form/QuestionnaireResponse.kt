/*
 * A Parcelable record of a submitted questionnaire that Gson maps from JSON. It reads both the
 * "_id" and the "id" keys, along with client, creation and text fields, and holds its sections as
 * a typed list of Section. Every field is nullable, so readers must handle absent keys.
 */
package app.form

import android.annotation.SuppressLint
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@SuppressLint("ParcelCreator")
@Parcelize
data class QuestionnaireResponse (

    @SerializedName("_id")
    val _id: String?,

    @SerializedName("id")
    val id: String?,

    @SerializedName("clientId")
    val clientId: String?,

    @SerializedName("modifiable")
    val modifiable: String?,

    @SerializedName("createdAt")
    val createdAt: String?,

    @SerializedName("title")
    val title: String?,

    @SerializedName("desc")
    val desc: String?,

    @SerializedName("sections")
    val sections: List<Section>?
) : Parcelable
