/*
 * Exposes two Kotlin coroutine intrinsics as plain functions: one builds a coroutine from a
 * suspend block that takes a receiver, and the other wraps a continuation with its context's
 * dispatcher.
 */
package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted

fun <R, T> createCoroutine(
    block: suspend R.() -> T,
    receiver: R,
    completion: Continuation<T>
): Continuation<Unit> {
    // The block does not start here; it runs only when the returned continuation is resumed with
    // Unit, and its result is passed to completion.
    return block.createCoroutineUnintercepted(receiver, completion)
}

fun <T> intercepted(continuation: Continuation<T>): Continuation<T> {
    return continuation.intercepted()
}
