package com.ixrevan.sns.core.data.model

import com.google.gson.annotations.SerializedName

enum class ReviewStatusType {
    @SerializedName("init") Init,
    @SerializedName("pending") Pending,
    @SerializedName("queued") Queued,
    @SerializedName("completed") Completed,
}

enum class ReviewAnswerType {
    @SerializedName("GREEN") Green,
    @SerializedName("RED") Red,
}

enum class ReviewRejectType {
    @SerializedName("FINAL") Final,
    @SerializedName("RETRY") Retry,
}
