/*
 * Forwards each Result downstream, replacing every Failure with the Result its exception maps to
 * through the suspend transform.
 */
package com.lorberia.thrive.data

import kotlinx.coroutines.flow.FlowCollector

internal class FlatMapErrorCollector<T>(
    private val collector: FlowCollector<Result<T>>,
    private val transform: suspend (Exception) -> Result<T>
) : FlowCollector<Result<T>> {

    override suspend fun emit(value: Result<T>) {
        // The transform's output is emitted once as is, even if it is another Failure.
        collector.emit(
            when (value) {
                is Result.Failure -> transform(value.exception)
                else -> value
            }
        )
    }
}
