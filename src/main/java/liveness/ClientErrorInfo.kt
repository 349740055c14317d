package liveness

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field defaults to null, so any subset can be given.
 */
internal class ClientErrorInfo(
    @c_2("clientErrorName") val clientErrorName: String? = null,
    @c_2("clientErrorMessage") val clientErrorMessage: String? = null,
    @c_2("videoDevices") val videoDevices: List<VideoDevice>? = null,
) {
    internal class VideoDevice(
        @c_2("label") val label: String? = null,
    )
}
