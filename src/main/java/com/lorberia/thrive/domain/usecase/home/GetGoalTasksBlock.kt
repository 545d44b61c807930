/*
 * Runs one goal-task collector per journey entry concurrently in the caller's scope and returns
 * all their tasks as one flat list.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.domain.model.home.MeditationTaskModel
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import java.util.Date
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

/**
 * Fans out one goal-task lookup per journey entry and joins the results in the order of
 * journeyRanks.
 */
internal class GetGoalTasksBlock(
    private val journeyRanks: List<Triple<String, Int, Date>>,
    private val allJourneys: List<JourneysModel>,
    private val state: GetMeditationTaskWithState
) {
    suspend operator fun invoke(scope: CoroutineScope): List<MeditationTaskModel> {
        // Destructuring takes only the journey id and rank, and the Date in each triple is not
        // used here.
        val deferred = journeyRanks.map { (journeyId, rank) ->
            val journeyModel = allJourneys.first { it.id == journeyId }
            scope.async { GetMeditationTaskWithStateGoalTasksCollector(state, journeyId, rank, journeyModel)(this) }
        }
        return deferred.awaitAll().flatten()
    }
}
