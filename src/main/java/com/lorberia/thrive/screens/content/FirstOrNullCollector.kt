/*
 * Wraps a downstream FlowCollector of meditation-task results and decides for each value whether
 * to forward it. getTodayMeditationTask feeds it from a flow builder, so firstOrNull there sees
 * the first failure or success rather than a loading state.
 */
package com.lorberia.thrive.screens.content

import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.home.MeditationTaskModel
import kotlinx.coroutines.flow.FlowCollector

// Passes on failures and successes only; loading states are skipped.
internal class FirstOrNullCollector(val collector: FlowCollector<Result<List<MeditationTaskModel>>>) :
    FlowCollector<Result<List<MeditationTaskModel>>> {

    override suspend fun emit(value: Result<List<MeditationTaskModel>>) {
        val shouldEmit = when (value) {
            is Result.Loading.FromCache -> false
            is Result.Loading.FromNetwork -> {
                value.isCacheFetchSuccessful
                false
            }

            is Result.Failure -> {
                when (value.exception) {
                    AtomException.CacheEmpty -> Unit
                    else -> value.exception
                }
                true
            }

            is Result.Success -> {
                value.data
                true
            }
        }
        // The forward runs in the caller's coroutine, so a downstream that stops after one item,
        // as firstOrNull does, aborts the upstream collection through this emit call.
        if (shouldEmit) {
            collector.emit(value)
        }
    }
}
