/*
 * Calls action at most retryCount plus one times, waiting delayBeforeRetryMs between attempts, and
 * rethrows the last failure.
 */
package com.ixrevan.nfc

import kotlinx.coroutines.delay

internal suspend fun <T> runWithRetry(
    retryCount: Int,
    delayBeforeRetryMs: Int,
    action: () -> T,
): T {
    // For example, retryCount 2 gives attempts i = 0, 1 and 2.
    for (i in 0..retryCount) {
        try {
            return action()
        } catch (err: Throwable) {
            if (i == retryCount) throw err
        }
        delay(delayBeforeRetryMs.toLong())
    }
    // This line is reached only when retryCount is negative, because the range is then empty.
    throw IllegalStateException("Impossible state")
}
