/*
 * Asks the view model's refetch use case to reload content for one task id, wrapped in a
 * single-element list. A no-internet failure goes to the application-wide handler. Other failures
 * and successes have no visible effect here.
 */
package com.lorberia.thrive.screens.content

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.usecase.journey.ReFetchTaskContentUseCase

internal class ForceReFetchTaskCoroutine(
    private val viewModel: ContentFlowViewModel,
    private val taskId: String
) {
    suspend fun invokeSuspend() {
        // The method suspends until the use case returns its Result.
        val result = viewModel.reFetchTaskContentUseCase.invoke(
            ReFetchTaskContentUseCase.Params(listOf(taskId))
        )
        when (result) {
            is Result.Failure -> if (result.exception == AtomException.NoInternetException) {
                ThriveApplication.handleNoInternetException(AtomException.NoInternetException)
            }
            else -> Unit
        }
        result.dataOrNull()
    }
}
