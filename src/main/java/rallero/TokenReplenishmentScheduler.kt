package rallero

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import uz.octo.thalesplugin.services.JobTokenReplenishment

/**
 * Schedules the periodic token replenishment job.
 */
object TokenReplenishmentScheduler {

    /**
     * Schedules [JobTokenReplenishment] to run once a day when a network is available.
     */
    fun scheduleReplenishment(context: Context) {
        val serviceComponent = ComponentName(context, JobTokenReplenishment::class.java)
        val builder = JobInfo.Builder(0, serviceComponent)
        builder.setPeriodic(24*60*60*1000L)
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
        val jobScheduler = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
        jobScheduler.schedule(builder.build())
    }
}
