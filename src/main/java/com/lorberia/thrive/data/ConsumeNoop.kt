/*
 * Does nothing when called, which matches the onFromCache parameter of ConsumeFlowBlock.
 */
package com.lorberia.thrive.data

object ConsumeNoop : () -> Unit {
    override fun invoke() = Unit
}
