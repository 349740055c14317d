/*
 * Camera calibration result for Gson, holding a status, the measured values and error text.
 * hasStatus only tests that status is non-null, and two shared presets represent a skipped
 * calibration and a failed one.
 */
package liveness

import com.google.gson.annotations.SerializedName

internal data class Calibration(
    @SerializedName("status") var status: String? = null,
    @SerializedName("values") var values: List<CalibrationValue>? = null,
    @SerializedName("error") var error: String? = null
) {
    internal fun hasStatus(): Boolean {
        return null != status
    }

    companion object {
        internal val skipped: Calibration = Calibration("skipped")

        internal val failed: Calibration = Calibration("fail", null, "Zero calibration range")
    }
}
