package liveness

import com.google.gson.annotations.SerializedName as c_2

/**
 * Every field is optional and defaults to null. createdAt is kept as a String, not parsed.
 */
internal class CaptureMetadata(
    @c_2("userAgent") val userAgent: String? = null,
    @c_2("trackLabel") val trackLabel: String? = null,
    @c_2("trackDeviceId") val trackDeviceId: String? = null,
    @c_2("trackWidth") val trackWidth: Int? = null,
    @c_2("trackHeight") val trackHeight: Int? = null,
    @c_2("trackFacingMode") val trackFacingMode: String? = null,
    @c_2("trackFrameRate") val trackFrameRate: Double? = null,
    @c_2("createdAt") val createdAt: String? = null,
    @c_2("imageWidth") val imageWidth: Int? = null,
    @c_2("imageHeight") val imageHeight: Int? = null,
    @c_2("filter") val filter: FaceData? = null,
    @c_2("calibration") val calibration: Calibration? = null,
)
