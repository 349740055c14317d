package liveness

import com.google.gson.annotations.SerializedName as c_2

/**
 * payload may be null.
 */
internal class LivenessPayload(
    @c_2("payload") val payload: String? = null
)
