/*
 * Holds a submission id and its questionnaires, mapped to JSON by the Gson names and passed
 * through Android parcels. writeToParcel writes the id, then a 0/1 presence flag for the list,
 * then its size and each questionnaire. The Parcel constructor reads these back in the same order.
 */
package app.form

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import com.google.gson.annotations.SerializedName

data class QuestionnaireSubmit(
    @SerializedName("id") private val submissionId: String? = null,
    @SerializedName("questionnaires") val questionnaires: List<Questionnaire>? = ArrayList()
) : Parcelable {

    constructor(context: Parcel) : this(
        context.readString(),
        context.readInt().let { if (it == 0) null else context.readInt().let { size -> ArrayList<Questionnaire>(size).apply { repeat(size) { add(parcelableCreator<Questionnaire>().createFromParcel(context)) } } } }
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flag: Int) {
        parcel.writeString(submissionId)
        if (questionnaires == null) {
            parcel.writeInt(0)
        }else{
            parcel.writeInt(1)
            parcel.writeInt(questionnaires.size)
            questionnaires.forEach { it.writeToParcel(parcel, flag) }
        }
    }

    override fun toString(): String {
        return "QuestionnaireSubmitModel(id=$submissionId, questionnaires=$questionnaires)"
    }

    /**
     * Android looks up this creator by the name CREATOR to rebuild instances from a parcel.
     */
    companion object CREATOR : Parcelable.Creator<QuestionnaireSubmit> {
        override fun createFromParcel(context: Parcel): QuestionnaireSubmit {
            return QuestionnaireSubmit(context)
        }

        override fun newArray(size: Int): Array<QuestionnaireSubmit?> {
            return arrayOfNulls(size)
        }
    }
}
