package result.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * A [ResultContract] that uses [Intent.ACTION_OPEN_DOCUMENT] to pick a single document
 * of one of the given MIME types and returns its [Uri].
 */
open class OpenDocument() : ResultContract<Array<String>, Uri?>() {
    override fun createIntent(
        context: Context,
        input: Array<String>
    ): Intent =
        Intent(Intent.ACTION_OPEN_DOCUMENT)
            .putExtra(Intent.EXTRA_MIME_TYPES, input)
            .setType("*/*")

    final override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
        // A non-OK result or a missing intent gives null.
        return intent?.takeIf { resultCode == Activity.RESULT_OK }?.data
    }

    final override fun getSynchronousResult(context: Context, input: Array<String>): SynchronousResult<Uri?>? {
        return null
    }
}
