/*
 * Maps a flow of Result<T> to Result<R> lazily: each collect subscribes to the source and re-emits
 * every converted item to the caller's collector. Only successes pass through the transform, and
 * failures keep their exception.
 */
package com.lorberia.thrive.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class ResultMapFlow<T, R>(
    private val flow: Flow<Result<T>>,
    private val transformSuccess: suspend (T) -> R
) : Flow<Result<R>> {
    override suspend fun collect(collector: FlowCollector<Result<R>>) {
        flow.collect { it: Result<T> ->
            val mapped = when (it) {
                is Result.Loading.FromCache -> Result.loadingFromCache()
                is Result.Loading.FromNetwork -> Result.loadingFromNetwork(it.isCacheFetchSuccessful)
                is Result.Failure -> Result.failed(it.exception)
                is Result.Success -> {
                    // An exception thrown by the transform propagates out of collect.
                    Result.success(transformSuccess(it.data))
                }
            }
            collector.emit(mapped)
        }
    }
}
