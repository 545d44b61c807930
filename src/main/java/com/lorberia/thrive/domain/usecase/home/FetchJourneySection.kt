/*
 * Loads one journey section by journey ID and rank through the receiver's section use case. A
 * no-internet failure is reported to the application, and the caller gets a nullable section.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.model.journeys.JourneysSectionModel
import com.lorberia.thrive.domain.usecase.journey.GetJourneySectionByRankUseCase

internal suspend fun GetMeditationTaskWithState.fetchJourneySection(
  journeyId: String,
  rank: Int
): JourneysSectionModel? {
  val result = getJourneySectionByRankUseCase.invoke(
    GetJourneySectionByRankUseCase.Params(
      journeyID = journeyId,
      rank = rank
    )
  )
  // A missing connection is reported to the application
  if (result is Result.Failure && result.exception == AtomException.NoInternetException) {
    // After this report the failure still reaches the return below, so the caller sees it too.
    ThriveApplication.handleException(AtomException.NoInternetException)
  }
  return result.dataOrNull()
}
