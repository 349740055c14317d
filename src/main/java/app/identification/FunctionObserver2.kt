/*
 * Wraps a function as a LiveData Observer that forwards each value to it. Equality and hash code
 * follow the wrapped function, so two wrappers of one function compare equal.
 */
package app.identification

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver2(private val function: (Any?) -> Unit) :  Observer<Any?>, FunctionAdapter {
    override fun equals(other: Any?): Boolean  {
        // Only an object that is both an Observer and a FunctionAdapter can be equal.
        if (other is Observer<*> && other is FunctionAdapter)
            return function == other.getFunctionDelegate()
        return false
    }

    override fun hashCode(): Int  = function.hashCode()

    override fun getFunctionDelegate(): Function<*>  = function

    override fun onChanged(value: Any?)  = function(value)
}
