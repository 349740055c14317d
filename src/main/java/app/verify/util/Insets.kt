package app.verify.util

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import app.imageutil.ContextStrings
import com.ixrevan.sns.core.widget.SNSToolbarView

/**
 * Keeps the view clear of the system bars: as padding, or, from the start, as bottom margin.
 */
fun View.applyInsets(shouldStartWithMargin: Boolean = false) {
    val padding = intArrayOf(paddingLeft, paddingTop, paddingRight, paddingBottom)
    val margin = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        if (shouldStartWithMargin) {
            (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let { it.bottomMargin = margin + bars.bottom; view.layoutParams = it }
        } else {
            view.setPadding(padding[0] + bars.left, padding[1] + bars.top, padding[2] + bars.right, padding[3] + bars.bottom)
        }
        insets
    }
}

/** The toolbar sits below the status bar. */
fun SNSToolbarView.applyToolbarInsets() {
    val top = paddingTop
    ViewCompat.setOnApplyWindowInsetsListener(this) { view, insets ->
        view.setPadding(view.paddingLeft, top + insets.getInsets(WindowInsetsCompat.Type.statusBars()).top, view.paddingRight, view.paddingBottom)
        insets
    }
}

fun Activity.openAppSettings() = ContextStrings.openAppSettings(this)
