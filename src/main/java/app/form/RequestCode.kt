/*
 * Carries the target type, identifier type and identifier of a code request. It is serialized to
 * JSON under those names and passed through Android parcels as three strings in a fixed order.
 */
package app.form

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RequestCode (
    @SerializedName("targetType") private val targetType: String,
    @SerializedName("identifierType") private val identifierType : String,
    @SerializedName("identifier") private val identifier: String
): Parcelable {
 /**
  * Reads the strings in the order writeToParcel writes them, and the non-null asserts throw if the
  * parcel holds a null string.
  */
 constructor(context : Parcel):this(
     context.readString()!!,
     context.readString()!!,
     context.readString()!!
 )

    override fun describeContents(): Int =0
    override fun writeToParcel(parcel: Parcel, flag: Int) {
        parcel.writeString(targetType)
        parcel.writeString(identifierType)
        parcel.writeString(identifier)
    }
    override fun toString(): String {
        return "RequestCode(targetType=$targetType, identifierType=$identifierType, identifier=$identifier)"
    }
    companion object CREATOR : Parcelable.Creator<RequestCode> {
        override fun createFromParcel(context: Parcel): RequestCode {
            return RequestCode(context)
        }

        override fun newArray(size: Int): Array<RequestCode?> {
            return arrayOfNulls(size)
        }
    }



}
