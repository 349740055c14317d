package result.contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult

/**
 * A [ResultContract] that launches the given [Intent] as is and returns the raw [ActivityResult].
 */
class StartActivityForResult : ResultContract<Intent, ActivityResult>() {

    /**
     * The result code and data are passed through without interpretation.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        return ActivityResult(
            resultCode, intent
        )
    }

    /**
     * The caller's intent is launched unchanged.
     */
    override fun createIntent(context: Context, input: Intent): Intent {
        return input
    }

    companion object
}
