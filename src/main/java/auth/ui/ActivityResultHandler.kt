package auth.ui

import androidx.activity.result.ActivityResult
import uz.myid.android.sdk.presentation.auth.AuthScreen

class ActivityResultHandler(
    private val screen: AuthScreen
) : (ActivityResult) -> Unit {
    /**
     * Any other result code is ignored, and this screen stays open.
     */
    override fun invoke(result: ActivityResult) {
        // Only these result codes end the flow and are passed back to the caller
        when (result.resultCode) {
            100,
            102,
            20,
            103 -> {
                // Forwards the child's code and data unchanged before finishing.
                screen.setResult(result.resultCode, result.data)
                screen.finish()
            }
        }
    }
}
