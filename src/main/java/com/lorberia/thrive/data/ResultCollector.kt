/*
 * Hands each Result from a flow to a callback on a context the caller chooses, and passes success
 * data on unconverted. Loading results are split by subtype, and the whole Loading value goes to
 * its callback.
 */
package com.lorberia.thrive.data

import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext

class ResultCollector(
    private val dispatcher: CoroutineContext,
    private val onSuccess: suspend (Any?) -> Unit,
    private val onError: suspend (Exception) -> Unit,
    private val onLoadingFromCache: suspend (Result<*>) -> Unit,
    private val onLoadingFromNetwork: suspend (Result<*>) -> Unit
) : FlowCollector<Result<*>> {

    override suspend fun emit(value: Result<*>) {
        when (value) {
            is Result.Success -> {
                // Each emit suspends until the callback finishes on dispatcher, which holds back
                // the upstream flow.
                withContext(dispatcher) {
                    // Data is passed as is, so a JSON String payload reaches onSuccess unparsed.
                    onSuccess(value.data)
                }
            }

            is Result.Failure -> {
                withContext(dispatcher) {
                    onError(value.exception)
                }
            }

            is Result.Loading -> {
                withContext(dispatcher) {
                    // Only the FromCache and FromNetwork subtypes are matched here.
                    when (value) {
                        is Result.Loading.FromCache -> onLoadingFromCache(value)
                        is Result.Loading.FromNetwork -> onLoadingFromNetwork(value)
                    }
                }
            }
        }
    }
}
