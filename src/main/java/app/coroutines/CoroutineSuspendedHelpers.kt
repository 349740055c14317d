/*
 * Exposes the COROUTINE_SUSPENDED marker as a plain function, so callers can test whether a
 * suspend call's result means it suspended.
 */
package app.coroutines

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED

fun getCOROUTINE_SUSPENDED(): Any {
    return COROUTINE_SUSPENDED
}
