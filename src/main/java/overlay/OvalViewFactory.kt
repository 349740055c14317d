package overlay

import android.widget.FrameLayout
import app.poweredby.FaceOverlayView
import uz.myid.android.sdk.ui.component.FaceGraphicView

class OvalViewFactory(private val view: FaceGraphicView) : () -> FaceOverlayView {
    override fun invoke(): FaceOverlayView = FaceOverlayView(view.context, null, 0).apply {
        layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        )
    }
}
