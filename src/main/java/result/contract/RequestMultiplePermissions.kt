/*
 * Requests several runtime permissions: getSynchronousResult answers at once when nothing needs
 * asking, otherwise returns null so the intent from createIntent is launched and parseResult maps
 * the returned arrays to a permission-to-granted map.
 */
package result.contract

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * A [ResultContract] for requesting multiple permissions.
 */
class RequestMultiplePermissions : ResultContract<Array<String>, Map<String, Boolean>>() {

    companion object {
        fun createRequestIntent(permissions: Array<String>) =
            Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS").putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions)
    }

    override fun createIntent(context: Context, input: Array<String>) = createRequestIntent(input)

    override fun getSynchronousResult(
        context: Context,
        input: Array<String>
    ): SynchronousResult<Map<String, Boolean>>? {
        // An empty request resolves to an empty map without launching anything.
        if (input.isEmpty()) {
            return SynchronousResult(emptyMap())
        }

        val allGranted = input.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

        if (allGranted) {
            // Sizes the map for a 0.75 load factor with a floor of 16: 4 permissions give 6,
            // raised to 16, while 30 give 41.
            val capacity = (input.size / 0.75f + 1.0f).toInt().coerceAtLeast(16)
            val permissionsMap = LinkedHashMap<String, Boolean>(capacity)
            input.forEach {
                permissionsMap[it] = true
            }
            return SynchronousResult(permissionsMap)
        }

        // Any permission not yet granted means the request must be launched.
        return null
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Map<String, Boolean> {
        if (resultCode != Activity.RESULT_OK) return emptyMap()

        val permissions = intent?.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS")
        val grantResults = intent?.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS")

        return when {
            grantResults == null || permissions == null -> emptyMap()
            else -> {
                // zip pairs each permission with its result by position and stops at the shorter
                // array; a repeated permission keeps its last value.
                val values = grantResults.map { it == PackageManager.PERMISSION_GRANTED }
                permissions.asList().zip(values).toMap()
            }
        }
    }
}
