package databinding

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.camera.view.PreviewView
import res.DrawableIds
import uz.myid.android.sdk.ui.component.PoweredByView
import uz.myid.android.sdk.ui.component.QrFrameView

/** The document scan's views, built in code: preview, hint, document outline or QR frame, close. */
class DocumentBinding private constructor(
    val root: FrameLayout,
    val previewView: PreviewView,
    val hintText: TextView,
    val documentImage: ImageView,
    val qrFrame: QrFrameView,
    val closeButton: ImageButton,
    val overlayView: PoweredByView,
) {
    companion object {
        fun inflate(inflater: LayoutInflater): DocumentBinding {
            val context = inflater.context
            val match = ViewGroup.LayoutParams.MATCH_PARENT
            val wrap = ViewGroup.LayoutParams.WRAP_CONTENT
            val root = FrameLayout(context).apply { setBackgroundColor(Color.BLACK) }
            val previewView = PreviewView(context)
            root.addView(previewView, FrameLayout.LayoutParams(match, match))
            val documentImage = ImageView(context).apply { adjustViewBounds = true }
            root.addView(documentImage, FrameLayout.LayoutParams(match, wrap, Gravity.CENTER))
            val qrFrame = QrFrameView(context, null)
            root.addView(qrFrame, FrameLayout.LayoutParams(wrap, wrap, Gravity.CENTER))
            val hintText = TextView(context).apply {
                setTextColor(Color.WHITE)
                textSize = 18f
                gravity = Gravity.CENTER_HORIZONTAL
            }
            root.addView(hintText, FrameLayout.LayoutParams(match, wrap, Gravity.TOP).apply { topMargin = 160 })
            val closeButton = ImageButton(context).apply {
                setImageResource(DrawableIds.back)
                setBackgroundColor(Color.TRANSPARENT)
            }
            root.addView(closeButton, FrameLayout.LayoutParams(wrap, wrap, Gravity.TOP or Gravity.START))
            val overlayView = PoweredByView(context)
            root.addView(overlayView, FrameLayout.LayoutParams(match, wrap, Gravity.BOTTOM))
            return DocumentBinding(root, previewView, hintText, documentImage, qrFrame, closeButton, overlayView)
        }
    }
}
