/*
 * Marks the view model as loading, then runs BitmapEncodeCoroutine, built from this view model and
 * the possibly null bitmap, on the IO dispatcher.
 */
package app.identification

import android.graphics.Bitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import state.LoadingState

internal suspend fun IdentificationViewModel.BitmapUploadCoroutine(bitmap: Bitmap?) {
    resultState.value = LoadingState
    withContext(Dispatchers.IO) {
        BitmapEncodeCoroutine(this@BitmapUploadCoroutine, bitmap)()
    }
}
