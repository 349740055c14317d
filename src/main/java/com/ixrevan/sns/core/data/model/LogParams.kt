package com.ixrevan.sns.core.data.model

data class LogParams(
    val tag: String,
    val group: String?,
    val deviceId: String,
    val message: String,
    val stackTrace: String,
)
