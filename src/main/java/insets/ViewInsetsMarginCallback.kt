package insets

import android.view.View
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat

/** Moves the view up with the keyboard while it animates in and out. */
class ViewInsetsMarginCallback(private val view: View) :
    WindowInsetsAnimationCompat.Callback(DISPATCH_MODE_STOP) {
    override fun onProgress(insets: WindowInsetsCompat, running: MutableList<WindowInsetsAnimationCompat>): WindowInsetsCompat {
        view.translationY = -insets.getInsets(WindowInsetsCompat.Type.ime()).bottom.toFloat()
        return insets
    }
}
