// Stand-in for the payment SDK's enrollment API types: states, modes, the signing result, prepared data and the session.
package app.enrollment

import errors.BillingException

enum class EnrollmentState { ENROLLMENT_NEEDED, ENROLLMENT_COMPLETE }

enum class PinMode { WALLET_PIN }

/** REFRESH asks the server for a new access token even when the card holds one. */
enum class RefreshMode { REFRESH, NO_REFRESH }

enum class SignResult { SUCCESS, INTERNAL_ERROR }

/** Data the server prepared: its text and its raw bytes. */
class StringDecoder(val text: String?, val data: ByteArray?)

/** An enrollment session: prepared (again at any time), started, then finished. */
class EnrollmentSession {
    enum class Step { NEW, PREPARED, STARTED, FINISHED }

    var step = Step.NEW
        private set

    fun prepare() { step = Step.PREPARED }
    fun start() = move(Step.PREPARED, Step.STARTED)
    fun finish() = move(Step.STARTED, Step.FINISHED)

    private fun move(from: Step, to: Step) {
        if (step != from) throw BillingException("session is $step, not $from")
        step = to
    }
}
