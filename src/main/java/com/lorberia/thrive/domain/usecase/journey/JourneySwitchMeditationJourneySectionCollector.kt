/*
 * Wraps a downstream collector so that only Success and Failure results of a journey section flow
 * are passed on. Both loading states, from cache and from network, are dropped.
 */
package com.lorberia.thrive.domain.usecase.journey

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.journeys.JourneysSectionModel
import kotlinx.coroutines.flow.FlowCollector

internal class JourneySwitchMeditationJourneySectionCollector(
  private val collector: FlowCollector<Result<JourneysSectionModel>>
) : FlowCollector<Result<JourneysSectionModel>> {
  // Loading states are dropped; only final results are passed on
  override suspend fun emit(value: Result<JourneysSectionModel>) {
    // Each branch yields a Boolean, and run forwards the value only when it is true.
    when (value) {
      is Result.Loading.FromCache -> false
      is Result.Loading.FromNetwork -> false
      is Result.Failure -> true
      is Result.Success -> true
    }.run { if (this) collector.emit(value) }
  }
}
