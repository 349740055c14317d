package app.nfc.channel

import contactless.ContactlessPaymentListener

class CardSdkHolder {
	
	companion object {
		
		private var instance: ContactlessPaymentListener? = null
		
		// Creates the shared listener on first use and returns it afterwards
		fun create(mapSink: (Map<String, Any?>) -> Unit,
		           intSink: (Int) -> Unit): ContactlessPaymentListener {
			// Sinks passed on later calls are ignored, so the listener keeps the first pair.
			if (instance == null) {
				instance = ContactlessPaymentListener(mapSink, intSink)
			}
			return instance!!
		}
	}
	
}
