/*
 * Adapts a function to an androidx Observer and passes each value on to it. Equality and hash
 * follow the wrapped function, so two wrappers of one function compare equal.
 */
package app.identification

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(private val function: Function1<Any?, Unit>) :
    Observer<Any?>, FunctionAdapter {

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean =
        other is Observer<*> &&
                other is FunctionAdapter &&
                function == other.getFunctionDelegate()

    override fun hashCode(): Int = function.hashCode()
}
