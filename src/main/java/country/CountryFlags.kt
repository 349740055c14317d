package country

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * Country flags drawn as the regional-indicator emoji of the two-letter country code.
 */
object CountryFlags {

    @JvmStatic
    fun emoji(code: String): String =
        if (code.length == 2 && code.all { it.isLetter() }) {
            code.uppercase().map { String(Character.toChars(0x1F1E6 + (it - 'A'))) }.joinToString("")
        } else {
            code
        }

    @JvmStatic
    fun flagDrawable(country: CountryPicker.CountryInfo, context: Context): Drawable =
        FlagDrawable(emoji(country.code), context.resources.displayMetrics.density)

    @JvmStatic
    fun drawableFor(country: CountryPicker.CountryInfo, context: Context): Drawable = flagDrawable(country, context)

    private class FlagDrawable(private val text: String, density: Float) : Drawable() {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { textSize = 20 * density; textAlign = Paint.Align.CENTER }
        private val size = (24 * density).toInt()

        override fun draw(canvas: Canvas) {
            val b = bounds
            canvas.drawText(text, b.exactCenterX(), b.exactCenterY() - (paint.descent() + paint.ascent()) / 2, paint)
        }

        override fun getIntrinsicWidth() = size
        override fun getIntrinsicHeight() = size
        override fun setAlpha(alpha: Int) { paint.alpha = alpha }
        override fun setColorFilter(colorFilter: ColorFilter?) { paint.colorFilter = colorFilter }
        @Deprecated("Deprecated in Java")
        override fun getOpacity() = PixelFormat.TRANSLUCENT
    }
}
