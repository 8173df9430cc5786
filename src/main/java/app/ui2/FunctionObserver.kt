package app.ui2

import androidx.lifecycle.Observer
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.t_2

class FunctionObserver(val kind: Int, val function: Function1<Any?, Unit>) : Observer<Any?>, t_2 {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    /**
     * Equality and hash use only function and ignore kind. Observers that differ only in kind
     * therefore count as equal.
     */
    override fun equals(obj: Any?): Boolean {
        return (obj is Observer<*> && obj is t_2) && function == (obj as FunctionObserver).function
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
