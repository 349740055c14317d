/*
 * Turns a captured frame into a bitmap for the identification screen and starts its upload. The
 * frame is converted on the default dispatcher. On success the bitmap is kept on the screen, the
 * file named by AppConfig.photoFileName is deleted, the result state is reset to idle with a
 * localized capturing status, and the upload runs in the view model's scope. Without a bitmap, the
 * screen's verification-result handler receives the session delegate's error.
 */
package app.identification

import androidx.camera.core.ImageProxy
import androidx.lifecycle.viewModelScope
import app.capture.CapturePhotoTask
import config.AppConfig
import state.IdleState
import errors.ApiError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import uz.myid.android.sdk.presentation.identification.IdentificationScreen

internal class PhotoCaptureTask(
    private val screen: IdentificationScreen,
    private val imageCapture: ImageProxy
) {
    suspend fun run() {
        try {
            val bitmap = withContext(Dispatchers.Default) {
                CapturePhotoTask(screen, imageCapture).run()
            }

            if (bitmap != null) {
                screen.capturedBitmap = bitmap

                // A failed delete is only logged and does not stop the upload.
                try {
                    screen.deleteFile(AppConfig.photoFileName)
                } catch (ex: Throwable) {
                    ex.printStackTrace()
                }

                val viewModel = screen.viewModel
                val imageToUpload = screen.capturedBitmap

                viewModel.resultState.value = IdleState
                viewModel.statusState.value =
                    when (AppConfig.locale.language) {
                        "en" -> "Capturing photo"
                        "ru" -> "Съемка фото"
                        else -> "Suratga olinmoqda"
                    }

                viewModel.viewModelScope.launch {
                    viewModel.BitmapUploadCoroutine(imageToUpload)
                }
            } else {
                // The session delegate must hold an ApiError at this point; any other value makes
                // the cast throw.
                IdentificationScreen.handleVerificationResult(
                    screen,
                    screen.sessionDelegate.value as ApiError
                )
            }
        } finally {
            // Closed on every path, also when an exception is thrown, so the frame is always released.
            imageCapture.close()
        }
    }
}
