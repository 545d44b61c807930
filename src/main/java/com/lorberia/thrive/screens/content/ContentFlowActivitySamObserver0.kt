/*
 * Wraps a Kotlin function as a LiveData Observer and forwards every value to it. It also
 * implements FunctionAdapter, so two wrappers around the same function compare and hash as equal
 * and count as one observer.
 */
package com.lorberia.thrive.screens.content

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ContentFlowActivitySamObserver0(
    private val function: (Any?) -> Unit,
) : Observer<Any?>,
    FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override val functionDelegate: Function<*>
        get() = function

    // Two adapters are equal when they wrap the same function
    override fun equals(other: Any?): Boolean {
        // Any Observer that is also a FunctionAdapter can be equal to this one, not only this
        // class; every other object is unequal.
        if (other is Observer<*> && other is FunctionAdapter) {
            return function == other.functionDelegate
        }
        return false
    }

    /**
     * The hash comes from the wrapped function, which keeps it consistent with equals.
     */
    override fun hashCode(): Int = function.hashCode()
}
