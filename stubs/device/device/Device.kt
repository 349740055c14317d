// Stand-in for the device around the app (what the shell and tests play): its biometric sensor and keyguard,
// the push server, a POS terminal, and the system running the services and jobs that the app starts.
package device

import android.app.Application
import android.app.KeyguardManager
import android.app.Service
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.Intent
import android.hardware.biometrics.BiometricPrompt
import android.os.Bundle
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import j2.e_2
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowBiometricPrompt
import rallero.TransactionFormatter
import sdkinit.SdkInitializer
import sdksetup.InitError
import t2.PaymentCode
import w2.BillingResult
import w2.HceService

object Device {
    private val running = HashMap<String, ServiceController<out Service>>()

    /** A locked device with a screen lock and a contacts app. */
    fun install(app: Application) {
        shadowOf(app.getSystemService(KeyguardManager::class.java)).apply { setIsDeviceSecure(true); setKeyguardLocked(true) }
        ContactsStandIn.install()
        // A fresh install of the app: the SDK starts with nothing set up and no service running.
        SdkInitializer.reset()
        sdkregistry.WalletService.reset()
        k2.CardStore.clear()
        t2.CvmTimeoutRegistry.current().apply { deactivate(); paymentListener = null }
        uz.octo.thalesplugin.services.CPSDKService.sdkRunning = false
        running.clear()
    }

    /** Runs the device command in words; false if it is not one. */
    fun command(app: Application, words: List<String>): Boolean {
        val rest = { i: Int -> words.drop(i).joinToString(" ") }
        when (words[0]) {
            "contact" -> println(ContactsStandIn.add(rest(2), words[1]))
            "prompt" -> prompt(words[1], words.getOrNull(2)?.toInt() ?: 0, rest(3))
            "push" -> push(app, org.json.JSONObject(rest(1)))
            "pos" -> pos(words[1].toDouble(), words[2], words[3], words.getOrNull(4)?.let { type ->
                (0..255).firstOrNull { TransactionFormatter.formatType(it.toByte()) == type } ?: type.toInt(16) } ?: 0)
            "poserror" -> HceService.onTerminalError(PaymentCode.valueOf(words[1]), rest(2))
            "sdkfail" -> SdkInitializer.failNext(*words.drop(1).map { InitError.valueOf(it) }.toTypedArray())
            "job" -> println("job ran: ${runJobs(app)}")
            "log" -> org.robolectric.shadows.ShadowLog.stream = if (words.getOrNull(1) == "off") null else System.out
            else -> return false
        }
        return true
    }

    /** The person answers the biometric prompt: success, fail, cancel, error CODE MSG or help CODE MSG. */
    fun prompt(answer: String, code: Int = 0, message: String = "") {
        when (answer) {
            "success" -> ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
            "fail" -> ShadowBiometricPrompt.failCurrentSessionOnce()
            "cancel" -> ShadowBiometricPrompt.authenticateCurrentSessionWithError(
                BiometricPrompt.BIOMETRIC_ERROR_USER_CANCELED, "Authentication canceled by user")
            "error" -> ShadowBiometricPrompt.authenticateCurrentSessionWithError(code, message)
            "help" -> e_2.shownPrompt?.onAuthenticationHelp(code, message)
            else -> error("prompt success|fail|cancel|error CODE MSG|help CODE MSG")
        }
    }

    /** The push server delivers a data message to the app's messaging service. */
    fun push(app: Application, data: org.json.JSONObject) {
        val intent = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName)
        val info = app.packageManager.queryIntentServices(intent, 0).first().serviceInfo
        val bundle = Bundle()
        data.keys().forEach { bundle.putString(it, data.getString(it)) }
        val service = Robolectric.buildService(Class.forName(info.name).asSubclass(FirebaseMessagingService::class.java)).create().get()
        service.onMessageReceived(RemoteMessage(bundle))
    }

    /** A terminal reads the phone: amount, currency (ISO 4217 numeric), date YYMMDD and EMV type. */
    fun pos(amount: Double, currency: String, date: String, type: Int) {
        HceService.onTerminalTransaction(BillingResult(amount, bcd(currency), bcd(date), type.toByte()))
    }

    private fun bcd(digits: String): ByteArray {
        val d = if (digits.length % 2 == 1) "0$digits" else digits
        return ByteArray(d.length / 2) { ((d[2 * it] - '0') * 16 + (d[2 * it + 1] - '0')).toByte() }
    }

    /** The system runs the services the app started and ends those that stopped. */
    fun runServices(app: Application) {
        val shadow = shadowOf(app)
        while (true) {
            val stopped = shadow.nextStoppedService ?: break
            running.remove(stopped.component!!.className)?.destroy()
        }
        running.entries.removeIf { (_, controller) ->
            shadowOf(controller.get()).isStoppedBySelf.also { if (it) controller.destroy() }
        }
        while (true) {
            val intent = shadow.nextStartedService ?: break
            val name = intent.component!!.className
            val controller = running.getOrPut(name) {
                Robolectric.buildService(Class.forName(name).asSubclass(Service::class.java), intent).create()
            }
            controller.withIntent(intent).startCommand(0, 1)
        }
    }

    /** The system runs each scheduled job once; returns their ids. */
    fun runJobs(app: Application): List<Int> {
        val jobs = app.getSystemService(JobScheduler::class.java).allPendingJobs
        for (job in jobs) {
            val service = Robolectric.buildService(Class.forName(job.service.className).asSubclass(JobService::class.java)).create().get()
            val params = unsafe.javaClass.getMethod("allocateInstance", Class::class.java)
                .invoke(unsafe, JobParameters::class.java) as JobParameters
            service.onStartJob(params)
        }
        return jobs.map { it.id }
    }

    private val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)

    fun isRunning(service: Class<*>) = running.containsKey(service.name)
}
