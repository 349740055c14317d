package liveness

import u9.c_2

/**
 * payload may be null.
 */
internal class LivenessPayload(
    @c_2("payload") val payload: String? = null
)
