/*
 * Describes one capture for Gson: the camera track's label, device id, size, facing mode and frame
 * rate, plus the creation time, output image size, face filter data and calibration. Every field
 * is optional, and with Gson's default settings null fields are left out of the JSON.
 */
package liveness

import com.google.gson.annotations.SerializedName

internal class CaptureMetadata(
    @SerializedName("userAgent") val userAgent: String? = null,
    @SerializedName("trackLabel") val trackLabel: String? = null,
    @SerializedName("trackDeviceId") val trackDeviceId: String? = null,
    @SerializedName("trackWidth") val trackWidth: Int? = null,
    @SerializedName("trackHeight") val trackHeight: Int? = null,
    @SerializedName("trackFacingMode") val trackFacingMode: String? = null,
    @SerializedName("trackFrameRate") val trackFrameRate: Double? = null,
    @SerializedName("createdAt") val createdAt: String? = null,
    @SerializedName("imageWidth") val imageWidth: Int? = null,
    @SerializedName("imageHeight") val imageHeight: Int? = null,
    @SerializedName("filter") val filter: FaceData? = null,
    @SerializedName("calibration") val calibration: Calibration? = null,
)
