/*
 * Holds an optional Context and pushes it to FormItem listeners: a listener added while a context
 * is set is notified at once, and every registered listener is notified on each setContext.
 */
package context.listeners

import android.content.Context
import java.util.concurrent.CopyOnWriteArraySet

class ContextHolder {

    @Volatile
    private var context: Context? = null

    private val listeners: MutableSet<FormItem> = CopyOnWriteArraySet()

    fun addListener(formItem: FormItem) {
        context?.let { formItem.onContextAvailable(it) }
        listeners.add(formItem)
    }

    fun clearContext() {
        // Clearing does not notify listeners; they keep whatever context they last received.
        context = null
    }

    fun setContext(context: Context) {
        this.context = context
        listeners.forEach { it.onContextAvailable(context) }
    }

    fun getContext(): Context? = context

    fun removeListener(formItem: FormItem) {
        listeners.remove(formItem)
    }
}
