/*
 * Adapts a Kotlin function to a lifecycle Observer, forwarding each value to it, with equality and
 * hashing taken from the wrapped function.
 */
package com.lorberia.thrive.common.ui.content.fragment

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

class ContentAudioFragmentObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {

    override fun onChanged(value: T) {
        function(value)
    }

    override val functionDelegate: Function<*>
        get() = function

    override fun equals(other: Any?): Boolean {
        val thisFun = function
        // Anything that is not both an Observer and a FunctionAdapter is unequal, and otherwise
        // the two delegates are compared, which matches hashCode below.
        val otherFun = if (other is Observer<*> && other is FunctionAdapter) other.functionDelegate else return false
        return thisFun == otherFun
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }

}
