/*
 * Collects reminder results from a flow and passes each one, by its variant, to a matching handler
 * that runs on the injected dispatcher.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.models.ritual.UserReminder
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

class RestartResultCollector(
    private val dispatcher: CoroutineContext,
    private val repo: ReminderRepoImpl,
) : FlowCollector<Result<List<UserReminder>>> {

    /**
     * Each handler runs inside withContext, so emit suspends until that handler returns, and the
     * upstream flow cannot emit its next value before then.
     */
    override suspend fun emit(result: Result<List<UserReminder>>) {
        // Any result that is not Success, Failure or Loading reaches the else branch and is
        // ignored.
        when (result) {
            is Result.Success -> withContext(dispatcher) {
                handleSuccess(result, repo)
            }
            is Result.Failure -> withContext(dispatcher) {
                handleFailure(result)
            }
            is Result.Loading -> withContext(dispatcher) {
                handleLoading(result)
            }
            else -> Unit
        }
    }
}
