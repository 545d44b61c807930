/*
 * Wraps a no-argument callback as a function object that calls it on each invoke.
 */
package com.lorberia.thrive.screens.debug

internal class RadioSwitchClickLambda(
    private val onClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
