/*
 * Wraps a value so that getContentIfNotHandled returns it on the first call only and null
 * afterwards.
 */
package app.viewmodel

open class Event<out T>(private val content: T) {
    private var handled = false

    fun getContentIfNotHandled(): T? {
        if (handled) {
            return null
        }

        handled = true
        return content
    }
}
