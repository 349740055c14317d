/*
 * Encodes the captured bitmap as base64 behind a data URI prefix and stores the result in the view
 * model's deviceId. It then shows a localized "sending" status and starts the upload in the view
 * model's scope. PhotoSendCoroutine is launched only after deviceId is written, so the upload runs
 * after the encoded image is in place.
 */
package app.identification

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import config.AppConfig
import kotlinx.coroutines.launch
import java.io.ByteArrayOutputStream
import java.io.IOException

class BitmapEncodeCoroutine(
    private val viewModel: IdentificationViewModel,
    private val bitmap: Bitmap?,
) {

    suspend operator fun invoke() {
        viewModel.deviceId = StringBuilder("data:image/png;base64,").apply {
            append(
                android.util.Base64.encodeToString(
                    bitmap?.let { bitmap_ ->
                        val format = AppConfig.compressFormat()
                        ByteArrayOutputStream().run {
                            // The stream is closed on both paths. A close failure is only printed,
                            // while a compress failure is rethrown after the stream is closed.
                            val bytes = try {
                                bitmap_.compress(format, 100, this)
                                toByteArray()
                            } catch (e: Throwable) {
                                try {
                                    close()
                                } catch (e1: IOException) {
                                    e1.printStackTrace()
                                }
                                throw e
                            }
                            try {
                                close()
                            } catch (e: IOException) {
                                e.printStackTrace()
                            }
                            bytes
                        }
                    }, android.util.Base64.DEFAULT)
            )
        }.toString()

        // Any language other than en and ru falls through to the Uzbek text.
        viewModel.statusState.value = when (AppConfig.locale.language) {
            "en" -> "Sending photo"
            "ru" -> "Отправка фото"
            else -> "Rasm yuborilmoqda"
        }

        // The upload is launched, not awaited, so invoke returns before it finishes, and the
        // upload is cancelled if the view model's scope is cleared.
        viewModel.viewModelScope.launch { PhotoSendCoroutine(viewModel)() }
    }
}
