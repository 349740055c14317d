package app.form

import android.os.Parcel
import android.os.Parcelable
import u9.c_2

data class RequestCodeResponse(
    @c_2("id") val id: String?,
    @c_2("createdAt") val createdAt: String?,
    @c_2("identifier") val identifier: String?,
    @c_2("identifierType") val identifierType: String?,
    @c_2("targetType") val targetType: String?,
    @c_2("status") val status: String?,
    @c_2("targetId") val targetId: String?,
    @c_2("verificationCodeLength") val verificationCodeLength: Int?,
    @c_2("timeToResendInSec") val timeToResendInSec: Long?
) : Parcelable {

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
