package liveness

import com.google.gson.annotations.SerializedName as c_2

internal data class Calibration(
    @c_2("status") var status: String? = null,
    @c_2("values") var values: List<CalibrationValue>? = null,
    @c_2("error") var error: String? = null
) {
    /**
     * Only status is checked; values and error may still be null.
     */
    internal fun hasStatus(): Boolean {
        return null != status
    }

    companion object {
        /**
         * skipped and failed are single shared instances with var fields, so a change to one is
         * seen by every holder.
         */
        internal val skipped: Calibration = Calibration("skipped")

        internal val failed: Calibration = Calibration("fail", null, "Zero calibration range")
    }
}
