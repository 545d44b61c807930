/*
 * Fetches one journey section by journey id and rank, and returns it together with the id and the
 * rank as a Long, or null when no data came back.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.model.journeys.JourneysSectionModel
import com.lorberia.thrive.domain.usecase.journey.GetJourneySectionByRankUseCase

internal class JourneyRankLoader(
    private val state: GetMeditationTaskWithState,
    private val journeyId: String,
    private val rank: Int
) {
    suspend operator fun invoke(): Triple<String, Long, JourneysSectionModel>? {
        val result = state.getJourneySectionByRankUseCase
            .invoke(GetJourneySectionByRankUseCase.Params(journeyId, rank))
        // Only a missing connection is shown to the user; other failures just yield null.
        if (result is Result.Failure && result.exception == AtomException.NoInternetException) {
            ThriveApplication.showError(AtomException.NoInternetException)
        }
        val journeySection = result.dataOrNull()
        // For id j1 and rank 3, this gives (j1, 3L, section).
        return journeySection?.let { Triple(journeyId, rank.toLong(), it) }
    }
}
