package lock

import t2.CvmTimeoutRegistry

/** Releases the payment service held for a transaction, so the next one starts afresh. */
object ServiceLock {
    fun release() {
        CvmTimeoutRegistry.current().deactivate()
    }
}
