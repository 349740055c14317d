// Stand-in for the payment SDK's transaction data handed to a listener with a terminal's request.
package transaction

/** The payment keys left after the request was served. */
interface ReplenishmentResult

/** The terminal that sent the request. */
interface Device
