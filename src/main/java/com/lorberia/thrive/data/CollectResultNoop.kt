/*
 * Ignores any Result passed to it, which matches the onLoading type of CollectResultCollector.
 */
package com.lorberia.thrive.data

object CollectResultNoop : (Result<*>) -> Unit {
    override fun invoke(it: Result<*>) = Unit
}
