/*
 * Routes each emitted Result to one callback according to its case, switching to the given
 * dispatcher for that call and returning once it finishes.
 */
package com.lorberia.thrive.data

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class CollectResultCollector(
    private val dispatcher: CoroutineContext,
    private val onSuccess: suspend (Any?) -> Unit,
    private val onError: suspend (Exception) -> Unit,
    private val onLoading: (Result<*>) -> Unit
) : FlowCollector<Result<*>> {

    /**
     * onLoading is not a suspending function, but it still runs inside withContext on the
     * dispatcher.
     */
    override suspend fun emit(value: Result<*>) = when (value) {
        is Result.Success -> withContext(dispatcher) { onSuccess(value.data) }
        is Result.Failure -> withContext(dispatcher) { onError(value.exception) }
        is Result.Loading -> withContext(dispatcher) { onLoading(value) }
    }
}
