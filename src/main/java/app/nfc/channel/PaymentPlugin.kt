/*
 * Binds a Flutter MethodChannel named by ProviderIds.ralleRoId to a RALLEROMethodCallHandler and
 * publishes it through a companion field while attached. The attached flag makes repeated attach
 * or detach calls do nothing. detach relies on attach having set handler first.
 */
package app.nfc.channel

import android.app.Activity
import android.content.Context
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import rallero.SdkPreferences
import tracking.Tracker

class PaymentPlugin(
	private val context: Context,
	private val activity: Activity,
	private val messenger: BinaryMessenger,
) {
	
	private val channelLazy = lazy { MethodChannel(messenger, ProviderIds.ralleRoId) }
	lateinit var handler: RALLEROMethodCallHandler
	private var attached = false
	
	private val channel: MethodChannel get() = channelLazy.value
	
	fun attach() {
		if (attached) return
		handler = RALLEROMethodCallHandler(context, activity, channel)
		channel.setMethodCallHandler(handler)
		activeChannel = channel
		attached = true
		// Failures reading the language or starting Tracker are swallowed, so the channel stays
		// attached.
		try {
			val lang = SdkPreferences.getLanguage(context)
			Tracker.shared.start(activity.application, lang)
		} catch (e: Exception) {
		}
	}
	
	fun detach() {
		if (!attached) return
		handler.dispose()
		activeChannel = null
		attached = false
	}
	
	companion object {
		private var activeChannel: MethodChannel? = null
		
		fun getActiveChannel(): MethodChannel? = activeChannel
	}
}
