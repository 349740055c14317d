// Stand-in for the payment SDK's device CVM types: a prompt's cancellation signal and the keyguard activity.
package com.gemalto.mfs.mwsdk.cdcvm

import android.app.Activity
import android.app.KeyguardManager
import android.content.Intent
import android.os.Bundle
import android.os.CancellationSignal
import j2.e_2

class DeviceCVMCancellationSignal {
    val signal = CancellationSignal()

    fun cancel() = signal.cancel()
}

/** Asks the keyguard to confirm the device credential and reports the outcome to the verifier that opened it. */
open class DeviceCVMKeyguardActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val manager = getSystemService(KEYGUARD_SERVICE) as KeyguardManager
        if (!manager.isDeviceSecure) {
            report(false)
            return
        }
        @Suppress("DEPRECATION")
        val intent = manager.createConfirmDeviceCredentialIntent(
            intent.getCharSequenceExtra(EXTRA_TITLE), intent.getCharSequenceExtra(EXTRA_DESCRIPTION))
        startActivityForResult(intent, REQUEST_CODE_KEYGUARD)
    }

    @Deprecated("Deprecated in Android")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_KEYGUARD) report(resultCode == RESULT_OK)
    }

    private fun report(confirmed: Boolean) {
        e_2.keyguardVerifier?.onKeyguardResult(confirmed)
        e_2.keyguardVerifier = null
        finish()
    }

    companion object {
        const val REQUEST_CODE_KEYGUARD = 100
        const val EXTRA_TITLE = "title"
        const val EXTRA_DESCRIPTION = "description"
    }
}
