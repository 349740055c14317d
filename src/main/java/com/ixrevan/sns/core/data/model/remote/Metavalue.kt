package com.ixrevan.sns.core.data.model.remote

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class Metavalue(
    @SerializedName("key") val key: String,
    @SerializedName("value") val value: String,
) : Parcelable
