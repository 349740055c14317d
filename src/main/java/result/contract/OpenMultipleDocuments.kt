package result.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * A [result.contract.ResultContract] that uses [Intent.ACTION_OPEN_DOCUMENT] and returns
 * multiple documents, each of which is represented as a [Uri] pointing to this document.
 */
open class OpenMultipleDocuments() : ResultContract<Array<String>, List<Uri?>>() {
    override fun createIntent(
        context: Context,
        input: Array<String>
    ): Intent =
        Intent(Intent.ACTION_OPEN_DOCUMENT)
            .putExtra(Intent.EXTRA_MIME_TYPES, input)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            .setType("*/*")

    final override fun parseResult(resultCode: Int, intent: Intent?): List<Uri?> {
        // A non-OK result or a missing intent gives an empty list, never null.
        return intent?.takeIf { resultCode == Activity.RESULT_OK }
            ?.let { GetMultipleContents.extractUris(it) }
            .orEmpty()
    }

    /**
     * Final and always null, so subclasses cannot skip the document picker.
     */
    final override fun getSynchronousResult(
        context: Context,
        input: Array<String>
    ): SynchronousResult<List<Uri?>>? {
        return null
    }
}
