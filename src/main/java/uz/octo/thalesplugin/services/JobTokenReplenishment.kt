/*
 * Runs token-replenishment checks as a JobScheduler job. When the SDK preferences are not
 * initialized, it does nothing. Otherwise it starts the SDK through SdkStarter unless
 * CPSDKService.sdkRunning is already true, and runs TokenReplenishmentChecks once the SDK is up.
 * The logic lives in the companion so it can also be called outside a job.
 */
package uz.octo.thalesplugin.services

import sdkstart.SdkStarter
import sdkstart.TokenReplenishmentChecks
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Context
import android.util.Log
import rallero.SdkPreferences

class JobTokenReplenishment : JobService() {

    companion object {
        /**
         * Returns true on every path. When the SDK has to start, the checks run later in onSuccess
         * and are skipped if startup fails.
         */
        fun runTokenReplenishment(context: Context): Boolean {
            val TAG = "JobTokenReplenisher"

            if (!SdkPreferences.isInitialized(context)) {
                Log.d(TAG, "SDK is not activated. Skipping...")
                return true
            }

            Log.d(TAG, "JOB RUNNING")

            if (!CPSDKService.sdkRunning) {
                Log.d(TAG, "SDK is not running, starting...")
                SdkStarter.start(
                    context = context,
                    retryCount = null,
                    onError = { e ->
                        Log.d(TAG, "SDK startup failed")
                    },
                    onSuccess = {
                        Log.d(TAG, "SDK started. Running checks...")

                        TokenReplenishmentChecks.runChecks()
                    }
                )
            } else {
                Log.d(TAG, "SDK is active, running checks...")

                TokenReplenishmentChecks.runChecks()
            }

            return true
        }
    }

    override fun onStartJob(parameters: JobParameters): Boolean {
        runTokenReplenishment(this)
        // Returning false tells JobScheduler the work is finished at this point, even though
        // SdkStarter may still be running.
        return false
    }

    override fun onStopJob(parameters: JobParameters): Boolean {
        // return true to indicate that service should be rescheduled
        return true
    }
}
