/*
 * Collects the given section flow into the receiving collector through the filtering wrapper.
 * Callers therefore get only Success or Failure results, never loading states.
 */
package com.lorberia.thrive.domain.usecase.journey

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.journeys.JourneysSectionModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private suspend inline fun FlowCollector<
  Result<JourneysSectionModel>
>.requireFirstSection(
  flow : Flow<Result<JourneysSectionModel>>
) {
  flow.collect(JourneySwitchMeditationJourneySectionCollector(this))
}
