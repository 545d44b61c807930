/*
 * Collects reminder results and, on success, stores the reminder list in the view model's
 * tasksState inside the supplied coroutine context. Failures and loading states switch to that
 * context but change nothing.
 */
package com.lorberia.thrive.screens.content

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.models.ritual.UserReminder
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.CoroutineContext

internal class ReminderResultCollector(
    private val context: CoroutineContext, private val model: ContentFlowViewModel
) : FlowCollector<Result<List<UserReminder>>> {

    override suspend fun emit(value: Result<List<UserReminder>>) {
        when (value) {
            is Result.Success -> withContext(context) {
                // The write happens only inside context, so the caller decides which dispatcher
                // touches tasksState.
                model.tasksState.value = value.data
            }
            is Result.Failure -> withContext(context) {
                value.exception
            }
            is Result.Loading -> withContext(context) {
            }
        }
    }
}
