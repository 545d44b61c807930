/*
 * A singleton no-argument callback that does nothing, for places that require a () -> Unit.
 */
package com.lorberia.thrive.data

internal object NoOpLoadingCallback : () -> Unit {
    override fun invoke() {
    }
}
