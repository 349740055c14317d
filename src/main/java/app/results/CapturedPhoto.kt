package app.results

import android.graphics.Bitmap

/** The SDK's result: the photo (if asked for), the identification code and the comparison. */
data class CapturedPhoto(
    val bitmap: Bitmap?,
    val code: String? = null,
    val comparison: Double? = null,
)
