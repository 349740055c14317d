/*
 * Client-side error report holding an error name and message plus the video devices seen. Each
 * device is a nested object that carries only its label.
 */
package liveness

import com.google.gson.annotations.SerializedName

internal class ClientErrorInfo(
    @SerializedName("clientErrorName") val clientErrorName: String? = null,
    @SerializedName("clientErrorMessage") val clientErrorMessage: String? = null,
    @SerializedName("videoDevices") val videoDevices: List<VideoDevice>? = null,
) {
    internal class VideoDevice(
        @SerializedName("label") val label: String? = null,
    )
}
