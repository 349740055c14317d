/*
 * Holds the fields returned for a code request, all nullable, mapped from JSON by the Gson names
 * and passed through Android parcels. The seven strings are written in declaration order. Each
 * numeric field is then written as a 0/1 presence flag, followed by its value only when present.
 * The Parcel constructor reads in the same order.
 */
package app.form

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class RequestCodeResponse(
    @SerializedName("id") val id: String?,
    @SerializedName("createdAt") val createdAt: String?,
    @SerializedName("identifier") val identifier: String?,
    @SerializedName("identifierType") val identifierType: String?,
    @SerializedName("targetType") val targetType: String?,
    @SerializedName("status") val status: String?,
    @SerializedName("targetId") val targetId: String?,
    @SerializedName("verificationCodeLength") val verificationCodeLength: Int?,
    @SerializedName("timeToResendInSec") val timeToResendInSec: Long?
) : Parcelable {

    /**
     * Reads must match writeToParcel exactly in order and type, since a parcel carries no field
     * names.
     */
    constructor(context: Parcel) : this(
        context.readString(),
        context.readString(),
        context.readString(),
        context.readString(),
        context.readString(),
        context.readString(),
        context.readString(),
        context.readInt().let { if (it == 0) null else context.readInt() },
        context.readInt().let { if (it == 0) null else context.readLong() }
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flag: Int) {
        parcel.writeString(id)
        parcel.writeString(createdAt)
        parcel.writeString(identifier)
        parcel.writeString(identifierType)
        parcel.writeString(targetType)
        parcel.writeString(status)
        parcel.writeString(targetId)
        // also returns its non-null receiver, so the elvis writes 0 only when the field is null.
        verificationCodeLength?.also { parcel.writeInt(1); parcel.writeInt(it) } ?: parcel.writeInt(0)
        timeToResendInSec?.also { parcel.writeInt(1); parcel.writeLong(it) } ?: parcel.writeInt(0)
    }

    override fun toString(): String {
        return "RequestCodeResponse(id=$id, createdAt=$createdAt, identifier=$identifier, identifierType=$identifierType, targetType=$targetType, status=$status, targetId=$targetId, verificationCodeLength=$verificationCodeLength, timeToResendInSec=$timeToResendInSec)"
    }

    companion object CREATOR : Parcelable.Creator<RequestCodeResponse> {
        override fun createFromParcel(context: Parcel): RequestCodeResponse {
            return RequestCodeResponse(context)
        }

        override fun newArray(size: Int): Array<RequestCodeResponse?> {
            return arrayOfNulls(size)
        }
    }
}
