package liveness

import com.google.gson.annotations.SerializedName as c_2

/**
 * The property session is annotated "payload", not "session".
 */
internal open class LivenessRequest(
    @c_2("type") val type: String?,
    @c_2("startLivenessSession") val startLivenessSession: IdDocSetTypeData? = null,
    @c_2("livenessFragment") val livenessFragment: LivenessPayload? = null,
    @c_2("livenessClientError") val livenessClientError: ClientErrorInfo? = null,
    @c_2("payload") val session: NativeBindings? = null
)
