package uz.myid.android.sdk.presentation.identification

import android.graphics.Bitmap
import android.graphics.Color
import java.io.ByteArrayOutputStream
import java.util.Random

/** Test pictures: a sharp, left-right symmetric face (skin oval, dark eyes) on a textured wall, or the wall alone. */
object Images {
    fun png(face: Boolean, seed: Long = 1, sharp: Boolean = true): ByteArray {
        val bitmap = Bitmap.createBitmap(240, 320, Bitmap.Config.ARGB_8888)
        val random = Random(seed)
        for (y in 0 until 320) for (x in 0 until 120) {
            val v = if (sharp) 40 + random.nextInt(160) else 120
            val c = Color.rgb(v / 2, v / 2, v)
            bitmap.setPixel(x, y, c)
            bitmap.setPixel(239 - x, y, c)
        }
        if (face) for (y in 70 until 250) for (x in 60 until 180) {
            val dx = (x - 120) / 60.0
            val dy = (y - 160) / 90.0
            val eye = (y - 140) * (y - 140) + minOf((x - 95) * (x - 95), (x - 145) * (x - 145)) < 64
            if (dx * dx + dy * dy < 1) bitmap.setPixel(x, y, if (eye) Color.rgb(20, 20, 20) else Color.rgb(224, 172, 140 - random.nextInt(40)))
        }
        return ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
    }
}
