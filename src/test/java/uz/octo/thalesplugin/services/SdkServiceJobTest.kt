package uz.octo.thalesplugin.services

import android.app.job.JobScheduler
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.ravnaqbank.rbkmobile.DartSide
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import sdkconfig.CpsSdkConfig
import sdkinit.SdkInitializer
import sdksetup.InitError

@RunWith(RobolectricTestRunner::class)
class SdkServiceJobTest {
    @Test
    fun startingTheSdkRetriesListedInitErrorsAndReportsOthers() {
        val dart = DartSide()
        val broadcasts = ArrayList<String?>()
        LocalBroadcastManager.getInstance(dart.app).registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) { broadcasts.add(intent.action) }
        }, IntentFilter(CpsSdkConfig.initDoneAction))

        SdkInitializer.failNext(InitError.INVALID_NOTIFICATION)
        assertEquals("error -1", dart.call("uz.octo@rallero", "activateSdk"))
        assertFalse(CPSDKService.sdkRunning)

        SdkInitializer.failNext(InitError.SDK_INIT_FAILED, InitError.STORAGE_COMPONENT_ERROR)
        assertEquals(true, dart.call("uz.octo@rallero", "activateSdk"))
        assertTrue(CPSDKService.sdkRunning)
        assertEquals(listOf(CpsSdkConfig.initDoneAction), broadcasts)
        assertEquals(listOf(0), dart.app.getSystemService(JobScheduler::class.java).allPendingJobs.map { it.id })
    }
}
