/*
 * Moves the selected user's article section forward by the days since the last rewards date. It
 * reads rewardsData and selectedJourney from the view model, and both must be set before the call.
 * The result goes to the increment use case together with the active primary habit journey and the
 * current article section.
 */
package com.lorberia.thrive.screens.content

import com.lorberia.thrive.data.onSuccess
import com.lorberia.thrive.data.onFailure
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.domain.model.journeys.JourneyTypeModel
import com.lorberia.thrive.domain.usecase.user.IncrementSectionRankAndIdUseCase
import com.lorberia.thrive.helpers.Utils
import java.util.Date

suspend fun ContentFlowViewModel.checkAndUpdateRankIfNeeded(callback: (Unit?) -> Unit) {
        // requireNotNull throws if rewardsData holds no date yet.
        val lastFetchDate = requireNotNull(rewardsData.value)
        // The value is one more than daysBetweenDates, so a two-day gap is sent as 3.
        val daysSinceLastFetch = Utils.daysBetweenDates(lastFetchDate, Date()) + 1

        // Throws if no journey is selected or it has no active primary habit journey.
        requireNotNull(requireNotNull(selectedJourney.value).activePrimaryHabitJourney)
            .let { journeyId ->
              requireNotNull(selectedJourney.value)
                  .active[JourneyTypeModel.ARTICLE()]
                  .toString()
                  .let { currentSectionId ->
                    incrementSectionRankAndIdUseCase
                        .invoke(
                            IncrementSectionRankAndIdUseCase.Params(
                                    daysSinceLastFetch.toLong(),
                                    journeyId,
                                    currentSectionId,
                                    modelCallback = { callback(it) }, userModel = requireNotNull(selectedJourney.value),
                                ))
                        .onFailure {
                          // a missing connection is reported to the application
                          if (it.exception == AtomException.NoInternetException) {
                            ThriveApplication.handleException(AtomException.NoInternetException)
                          } else {
                            it.exception
                          }
                        }
                        .onSuccess { section -> }
                  }
            }
  }
