package util.ffi.bindings

import android.app.Notification
import com.ravnaqbank.rbkmobile.DartSide
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import sdkinit.InitCallback
import sdkinit.InitError
import sdkinit.SdkState
import sdkinit.SetupProgress
import util.activation.ConfigDecoder
import uz.octo.thalesplugin.services.CPSDKService

@RunWith(RobolectricTestRunner::class)
class SdkInitializerTest {
    @Test
    fun thePluginStartsTheSdkThroughItsInitTasks() {
        val dart = DartSide()
        assertEquals(true, dart.call("uz.octo@rallero", "activateSdk"))
        assertTrue(CPSDKService.sdkRunning)
        assertTrue(SdkState.isReady())
        // CacheInitTask handed the plugin's request config (timeout 860) to ConfigDecoder.
        assertEquals(860L, ConfigDecoder.getTimeoutMs())
    }

    @Test
    fun aFailingSetupStepIsReportedAsInitFailedAndResetsTheState() {
        DartSide()
        val errors = ArrayList<ErrorResult<InitError, String>>()
        SdkInitializer.initialize(context = org.robolectric.RuntimeEnvironment.getApplication(), callback = object : InitCallback {
            override fun onSetupComplete() {}
            override fun onSetupProgress(setupProgress: SetupProgress, s: String) {
                throw IllegalStateException("no storage")
            }
            override fun onError(result: ErrorResult<InitError, String>) { errors.add(result) }
        }, notification = Notification(), config = null)
        ShadowLooper.idleMainLooper()
        assertEquals(InitError.SDK_INIT_FAILED, errors.single().errorCode)
        assertTrue(errors.single().errorMessage.startsWith("no storage"))
        assertFalse(SdkState.isReady())
    }
}
