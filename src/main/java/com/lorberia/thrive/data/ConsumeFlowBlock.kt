/*
 * Collects a source flow of Results and hands each value to callbacks. Only failures and successes
 * are passed on to a downstream collector. Each callback runs before the matching emit.
 */
package com.lorberia.thrive.data

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ConsumeFlowBlock(
    private val source: Flow<Result<*>>,
    private val onFromCache: () -> Unit,
    private val onFromNetwork: suspend (Boolean?) -> Unit,
    private val onFailure: suspend (Exception) -> Unit,
    private val onSuccess: suspend (Any?) -> Unit
) {

    suspend operator fun invoke(collector: FlowCollector<Result<*>>) {
        // Values are handled one at a time until the source completes, so a slow callback holds
        // back all later values.
        source.collect { value ->
            // Loading states only trigger callbacks and are not re-emitted
            when (value) {
                is Result.Loading.FromCache -> onFromCache()
                is Result.Loading.FromNetwork -> onFromNetwork(value.isCacheFetchSuccessful)
                is Result.Failure -> {
                    // An empty cache is not reported to onFailure, but is still emitted
                    if (value.exception != AtomException.CacheEmpty)
                        onFailure(value.exception)

                    collector.emit(value)
                }
                is Result.Success -> {
                    // If onSuccess throws, this value is never emitted and collection stops.
                    onSuccess(value.data)
                    collector.emit(value)
                }
            }
        }
    }
}
