/*
 * Looks up the article journey's section whose rank equals the journey's duration, through the use
 * case's section-by-rank lookup, and returns that section paired with the journey id.
 */
package com.lorberia.thrive.domain.usecase.userjourneys

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.domain.model.journeys.JourneysSectionModel
import com.lorberia.thrive.domain.usecase.journey.GetJourneySectionByRankUseCase
import kotlinx.coroutines.CoroutineScope

internal class GetArticleLastTasksBlock(
    private val articleJourneyModel: JourneysModel,
    private val useCase: GetNextJourneyUseCase
) {
    suspend operator fun invoke(scope: CoroutineScope): Pair<String, JourneysSectionModel?> {
        // Throws a NullPointerException when the journey has no id, before any lookup is made.
        val articleJourneyId = articleJourneyModel.id!!
        val response =
            useCase.getJourneySectionByRankUseCase.invoke(
                GetJourneySectionByRankUseCase.Params(
                    articleJourneyModel.id!!, articleJourneyModel.journeyDuration
                )
            )
        // A missing connection is reported to the application
        if (response is Result.Failure && response.exception == AtomException.NoInternetException) {
            ThriveApplication.notifyNoInternet(AtomException.NoInternetException)
        }
        // Any failed lookup yields a null section, but the journey id is still returned.
        return Pair(articleJourneyId, response.dataOrNull())
    }
}
