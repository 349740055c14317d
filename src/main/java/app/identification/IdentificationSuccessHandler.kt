/*
 * Turns a successful identification response into the stored result and closes the screen with
 * result code 100 and an empty intent.
 */
package app.identification

import android.content.Intent
import config.AppConfig
import app.results.CapturedPhoto
import state.ResponseEvent
import myid.model.MyIdResultModel
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

class IdentificationSuccessHandler(private val screen: IdentificationScreen) : (ResponseEvent) -> Unit {

    override fun invoke(event: ResponseEvent) {
        // This is a nullable cast: null data gives a null answer, which stores a null code and
        // comparison, while data of another type makes the cast throw.
        val answer = event.response.data as MyIdResultModel?

        with(IdentificationScreen) {

            // The captured bitmap is kept only when returnImage is set. The result is stored
            // before setResult and finish are called.
            AppConfig.result =
                CapturedPhoto(
                    if (AppConfig.returnImage) screen.capturedBitmap else null,
                    answer?.myidCode,
                    answer?.comparison
                )
            screen.apply {
                setResult(100, Intent())
                finish()
            }
        }
    }
}
