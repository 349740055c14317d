/*
 * Records in its companion whether this keyguard activity is on screen, so CvmVerifyListener and
 * ThalesCallHandler can skip prompting again while it shows.
 */
package uz.octo.thalesplugin

import com.gemalto.mfs.mwsdk.cdcvm.DeviceCVMKeyguardActivity

class DeviceKeyguardActivity : DeviceCVMKeyguardActivity() {
    override fun onStart() {
        super.onStart()
        activityVisible = true
    }

    override fun onStop() {
        super.onStop()
        activityVisible = false
    }

    companion object {
        // True between onStart and onStop of the keyguard activity
        private var activityVisible = false
        fun isActivityVisible(): Boolean {
            return activityVisible
        }
    }
}
