/*
 * Looks up the article journey and the meditation journey among the loaded active journeys by the
 * ids in the parameters, and returns them as an (article, meditation) pair.
 */
package com.lorberia.thrive.domain.usecase.user

import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.requireData
import com.lorberia.thrive.domain.model.journeys.JourneysModel

internal class ArticleAndMeditationJourneyLookup(
  private val allActiveJourneys: Result<List<JourneysModel>>,
  private val parameters: IncrementSectionRankAndIdUseCase.Params
) {
  fun execute(): Pair<JourneysModel, JourneysModel> {
    TimeLogger.logMessage(ArticleAndMeditationJourneyStartLog)
    return allActiveJourneys
        .requireData()
        .let { activeJourneys ->
          val articleJourney = activeJourneys.first { it.id == parameters.articleJourneyId }
          // `first` throws if no journey has the id, so the success message is logged only when
          // both journeys are found.
          val meditationJourney = activeJourneys.first { it.id == parameters.meditationJourneyId }
          TimeLogger.logMessage(ArticleAndMeditationJourneySuccessLog)
          articleJourney to meditationJourney
        }
  }
}
