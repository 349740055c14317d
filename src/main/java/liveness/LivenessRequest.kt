/*
 * Envelope for liveness messages: a type string plus optional body fields. The session bindings
 * are serialized under the JSON key payload, not session.
 */
package liveness

import com.google.gson.annotations.SerializedName

internal open class LivenessRequest(
    @SerializedName("type") val type: String?,
    @SerializedName("startLivenessSession") val startLivenessSession: IdDocSetTypeData? = null,
    @SerializedName("livenessFragment") val livenessFragment: LivenessPayload? = null,
    @SerializedName("livenessClientError") val livenessClientError: ClientErrorInfo? = null,
    @SerializedName("payload") val session: NativeBindings? = null
)
