/*
 * Wraps an optional payload string for a liveness fragment, serialized under the key payload.
 */
package liveness

import com.google.gson.annotations.SerializedName

internal class LivenessPayload(
    @SerializedName("payload") val payload: String? = null
)
