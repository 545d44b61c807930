/*
 * Wraps a lambda as a LiveData Observer whose equality and hash code follow the wrapped function,
 * so two wrappers of the same lambda compare equal.
 */
package com.lorberia.thrive.screens.home

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LambdaObserver<T>(val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override val functionDelegate: Function<*>
        get() = function

    override fun equals(other: Any?): Boolean {
        // Any other Observer that also exposes a function delegate is compared by that delegate,
        // not by the identity of the wrapper.
        if (other !is Observer<*>) {
            return false
        }
        if (other !is FunctionAdapter) {
            return false
        }
        val otherFunction = other.functionDelegate
        return function == otherFunction;
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(value: T) = function(value)
}
