/*
 * Creates the QR illustration for a QrFrameView: an ImageView that fills the frame's height and
 * shows the drawable from DrawableIds.qrImage.
 */
package app.poweredby

import android.widget.FrameLayout
import android.widget.ImageView
import app.res.DrawableIds
import uz.myid.android.sdk.ui.component.QrFrameView

class QrImageFactory(val view: QrFrameView) : Function0<ImageView> {
    override fun invoke(): ImageView = ImageView(view.context).apply {
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT
        )
        // With a WRAP_CONTENT width, adjustViewBounds lets the width follow the scaled image, so
        // the aspect ratio is kept.
        adjustViewBounds = true
        setBackgroundColor(0)
        setImageResource(DrawableIds.qrImage)
    }
}
