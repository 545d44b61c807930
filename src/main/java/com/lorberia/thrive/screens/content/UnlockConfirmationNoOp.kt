/*
 * A no-argument callback whose invocation does nothing and returns Unit.
 */
package com.lorberia.thrive.screens.content

object UnlockConfirmationNoOp : () -> Unit {
    override fun invoke() {
        // No-op
    }
}
