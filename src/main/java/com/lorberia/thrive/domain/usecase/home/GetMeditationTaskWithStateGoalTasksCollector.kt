/*
 * Builds completed meditation tasks for one section of a goals journey. It loads the section by
 * journey id and rank and reports a missing connection to the application. It then unwraps the
 * result and maps each non-null task to a MeditationTaskModel. Each model carries the journey's
 * metadata, the section id and rank, and is flagged as coming from goals.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.requireData
import com.lorberia.thrive.domain.model.home.MeditationTaskModel
import com.lorberia.thrive.domain.model.home.State
import com.lorberia.thrive.domain.model.journeys.JourneyTypeModel
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.domain.model.journeys.JourneysSectionModel
import com.lorberia.thrive.domain.usecase.journey.GetJourneySectionByRankUseCase
import kotlinx.coroutines.CoroutineScope

internal class GetMeditationTaskWithStateGoalTasksCollector(
    private val state: GetMeditationTaskWithState,
    private val journeyId: String,
    private val sectionRank: Int,
    private val journey: JourneysModel
) : suspend (CoroutineScope) -> List<MeditationTaskModel> {

    /**
     * The scope argument is not used; the section is fetched with a direct suspend call.
     */
    override suspend fun invoke(scope: CoroutineScope): List<MeditationTaskModel> {
        val result = state.getJourneySectionByRankUseCase.invoke(
            GetJourneySectionByRankUseCase.Params(journeyId, sectionRank)
        )
        // A missing connection is reported to the app before the result is unwrapped.
        if (result is Result.Failure && result.exception == AtomException.NoInternetException) {
            // Only the no-internet failure is reported. Other failures go straight to requireData
            // below, as does this one after reporting.
            ThriveApplication.handleException(AtomException.NoInternetException)
        }
        val section: JourneysSectionModel = result.requireData()
        // The id is converted once and shared by every task of the section.
        val sectionId = section.id.toString()
        // Only the map's values are used, and null entries are dropped: values {a, null, b} give
        // two models. Every model gets State.COMPLETE and the meditation subtype whatever the task
        // data, and sectionRank is widened to Long.
        return section.tasks.values.filterNotNull().map { task ->
            MeditationTaskModel(
                task.durationMin,
                task.rank,
                task.title,
                State.COMPLETE,
                journeyId,
                journey.title,
                journey.availablePreferences,
                journey.subscriptionType,
                JourneyTypeModel.PrimaryHabitJourney.MEDITATION.subType,
                journey.journeyDuration,
                journey.audioArticlesEnabled,
                sectionId,
                sectionRank.toLong(),
                variants = task.variants,
                voices = task.voices,
                techniques = task.techniques,
                id = task.id.toString(),
                isFromLinearJourney = journey.isLinearJourney,
                isFromGoals = true
            )
        }
    }
}
