package liveness

import com.google.gson.annotations.SerializedName as c_2

/**
 * Both values are required, with no defaults.
 */
internal data class CalibrationValue(
    @c_2("expositionBias") val expositionBias: Float,
    @c_2("brightness") val brightness: Float
)
