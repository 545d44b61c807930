/*
 * Wraps a flow of journey-section results and, when invoked with a collector, re-emits only
 * Success and Failure results in their original order. Loading results are discarded. The call
 * suspends until the wrapped flow completes.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.JourneysSectionEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class ConsumeFirstFlow(private val flow: Flow<Result<JourneysSectionEntity>>) {
  suspend operator fun invoke(collector: FlowCollector<Result<JourneysSectionEntity>>) {
    flow.collect { result ->
      // Loading states are dropped; only settled results are forwarded.
      val shouldEmit = when (result) {
        is Result.Loading -> when (result) {
          is Result.Loading.FromCache -> false
          is Result.Loading.FromNetwork -> false
        }
        is Result.Success -> true
        is Result.Failure -> true
      }
      // Because both nested when expressions have no else branch, they must cover every Result and
      // Loading case to compile.
      if (shouldEmit) {
        collector.emit(result)
      }
    }
  }
}
