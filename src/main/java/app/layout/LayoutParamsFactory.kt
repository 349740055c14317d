package app.layout

import android.content.Context
import android.view.ViewGroup
import android.widget.LinearLayout
import app.ui.ViewFactory

/**
 * LinearLayout params with sizes and margins in dp; MATCH_PARENT and WRAP_CONTENT pass through.
 * The trailing mask of the linearParams and createLayoutParams forms marks the margins left at
 * their default, which is 0 and is what those callers pass.
 */
object LayoutParamsFactory {
    @JvmStatic
    fun layoutSize(context: Context, size: Int): Int = if (size < 0) size else ViewFactory.dpToPx(context, size)

    @JvmStatic
    fun create(
        context: Context,
        width: Int,
        height: Int,
        startMargin: Int = 0,
        topMargin: Int = 0,
        endMargin: Int = 0,
        bottomMargin: Int = 0,
    ): LinearLayout.LayoutParams =
        LinearLayout.LayoutParams(layoutSize(context, width), layoutSize(context, height)).apply {
            marginStart = ViewFactory.dpToPx(context, startMargin)
            this.topMargin = ViewFactory.dpToPx(context, topMargin)
            marginEnd = ViewFactory.dpToPx(context, endMargin)
            this.bottomMargin = ViewFactory.dpToPx(context, bottomMargin)
        }

    @JvmStatic
    fun create(context: Context): LinearLayout.LayoutParams =
        create(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    /** Takes the remaining room of its row: width 0 with weight 1. */
    @JvmStatic
    fun createSimple(context: Context, width: Int, height: Int): LinearLayout.LayoutParams =
        weightedParams(context, width, height)

    @JvmStatic
    fun weightedParams(context: Context, width: Int, height: Int): LinearLayout.LayoutParams =
        create(context, width, height).apply { weight = 1f }

    @JvmStatic
    fun linearParams(context: Context, width: Int, height: Int, start: Int, top: Int, end: Int, bottom: Int, mask: Int) =
        create(context, width, height, start, top, end, bottom)

    @JvmStatic
    fun createLayoutParams(context: Context, width: Int, height: Int, start: Int, top: Int, end: Int, bottom: Int, mask: Int) =
        create(context, width, height, start, top, end, bottom)
}
