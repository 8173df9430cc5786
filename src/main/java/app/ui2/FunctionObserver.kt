/*
 * Adapts a Kotlin function to a LiveData Observer by passing each changed value to it. Equality
 * and hash come from the wrapped function, so two adapters around the same function count as one
 * observer.
 */
package app.ui2

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(val kind: Int, val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(obj: Any?): Boolean {
        return (obj is Observer<*> && obj is FunctionAdapter) && function == (obj as FunctionAdapter).functionDelegate
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
