/*
 * Wraps a Boolean callback in a function object that passes each value on unchanged.
 */
package com.lorberia.thrive.screens.content

internal class CheckAndUpdateRankCallback(
    val callback: (Boolean) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        callback.invoke(value)
    }
}
