package context.listeners

import android.content.Context

/**
 * A listener of ContextHolder: told of each context that the holder is given.
 */
interface FormItem {
    fun onContextAvailable(context: Context)
}
