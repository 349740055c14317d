package app.domain

import android.graphics.RectF
import android.os.Looper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MlFaceTrackerTest {

    /** An NV21 frame of grey, with a skin-toned square of [face] pixels in its middle. */
    private fun frame(w: Int, h: Int, face: Int): ByteArray {
        val data = ByteArray(w * h * 3 / 2) { 128.toByte() }
        for (y in (h - face) / 2 until (h + face) / 2) for (x in (w - face) / 2 until (w + face) / 2) {
            data[y * w + x] = 150.toByte()
            val uv = w * h + (y / 2) * w + (x / 2) * 2
            data[uv] = 150.toByte()
            data[uv + 1] = 100.toByte()
        }
        return data
    }

    private fun detect(data: ByteArray): FaceTracker.DetectionResult {
        val tracker = MlFaceTracker().apply { start() }
        var result: FaceTracker.DetectionResult? = null
        tracker.detect(RectF(0f, 0f, 1f, 1f), 17, 0, 64, 48, data) { result = it }
        shadowOf(Looper.getMainLooper()).idle()
        tracker.stop()
        return result!!
    }

    @Test
    fun frameWithoutAFaceIsNoFaceAndOneWithAFaceIsMeasured() {
        assertTrue(detect(frame(64, 48, 0)) is FaceTracker.DetectionResult.NoFace)
        assertTrue(detect(frame(64, 48, 32)) is FaceTracker.DetectionResult.InsideFace)
    }
}
