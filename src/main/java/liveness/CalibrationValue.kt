/*
 * One calibration sample that pairs an exposure bias with the brightness measured, serialized
 * under the same names.
 */
package liveness

import com.google.gson.annotations.SerializedName

internal data class CalibrationValue(
    @SerializedName("expositionBias") val expositionBias: Float,
    @SerializedName("brightness") val brightness: Float
)
