package app.domain

import android.content.Context
import android.net.Uri
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import services.ServiceLocator

/**
 * Puts a captured or picked photo into the app's cache, where the upload reads it from.
 */
class AddDirectFileToCacheUseCase(serviceLocator: ServiceLocator) {

    suspend fun run(context: Context, uri: Uri): File = withContext(Dispatchers.IO) {
        newFile(context).also { out ->
            (context.contentResolver.openInputStream(uri) ?: error("Cannot read $uri")).use { input -> out.outputStream().use { input.copyTo(it) } }
        }
    }

    suspend fun run(context: Context, jpeg: ByteArray): File = withContext(Dispatchers.IO) {
        newFile(context).also { it.writeBytes(jpeg) }
    }

    private fun newFile(context: Context) = File(context.cacheDir, "sns_document_" + System.nanoTime() + ".jpg")
}
