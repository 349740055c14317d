package app.poweredby

import kotlinx.coroutines.CoroutineScope
import uz.myid.android.sdk.ui.component.FaceGraphicView

/** One tick of the steady-face timer, run on the main thread by FaceScanTask. */
class FaceScanBlock(private val view: FaceGraphicView) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        TimerStopCoroutine(view)
    }
}
