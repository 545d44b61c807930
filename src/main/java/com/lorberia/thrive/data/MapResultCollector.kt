/*
 * Lets a downstream collector of Result<R> receive Result<T>: each incoming value is converted
 * case by case and emitted downstream right away, in arrival order.
 */
package com.lorberia.thrive.data

import kotlinx.coroutines.flow.FlowCollector

private class MapResultCollector<T, R>(
    private val collector: FlowCollector<Result<R>>,
    private val transformSuccess: suspend (T) -> R,
    private val transformFailure: suspend (Exception) -> Exception
) : FlowCollector<Result<T>> {

    override suspend fun emit(value: Result<T>) {
        when (value) {
            is Result.Success -> {
                collector.emit(Result.success(transformSuccess(value.data)))
            }
            is Result.Failure -> {
                // The failure transform runs before emitting, so downstream sees only the returned
                // exception and never the original one.
                val exception = transformFailure(value.exception)
                collector.emit(Result.failed(exception))
            }
            is Result.Loading.FromNetwork -> {
                // Loading states carry no data, so they are rebuilt for the new type, and the
                // network case keeps its cache-fetch flag.
                collector.emit(Result.loadingFromNetwork(value.isCacheFetchSuccessful))
            }
            is Result.Loading.FromCache -> {
                collector.emit(Result.loadingFromCache())
            }
        }
    }
}
