/*
 * Runs two steps in order for the article journey: the user journey progress cohort use case, then
 * the main articles use case, which both get the same day offset, user and journey models. A
 * no-internet failure from either step is reported to the application. The first step's data is
 * required before the second step runs. The second step's data, or null, is the result.
 */
package com.lorberia.thrive.domain.usecase.user

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.requireData
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel

internal class UpdateJourneyProgressAndArticles(
  private val useCase: IncrementSectionRankAndIdUseCase,
  private val parameters: IncrementSectionRankAndIdUseCase.Params,
  private val dayCompletionMap: Map<String, Map<String, Float>>,
  private val articleJourney: JourneysModel,
  private val userArticleJourney: UserJourneyModel
) {
  /**
   * Day keys such as "3" become 3. `toInt` throws on a non-numeric key, and this happens before
   * any use case runs.
   */
  suspend fun execute() =
      useCase.handleUserJourneyProgressCohort(
              HandleUserJourneyProgressCohortUseCase.Params(
                  parameters.userModel,
                  parameters.offset.toInt(),
                  dayCompletionMap.mapKeys { entry -> entry.key.toInt() },
                  articleJourney,
                  userArticleJourney
              )
          )
          .also { it.notifyIfNoInternet() }
          .requireData()
          .let {
            // The progress step's data is not used here; it only has to be present for this call
            // to run.
            useCase
                .addMainArticlesUseCase((AddMainArticlesUseCase.Params(
                    parameters.offset.toInt(),
                    parameters.userModel.uid,
                    userArticleJourney,
                    articleJourney
                )))
                .also { result -> result.notifyIfNoInternet() }
                .dataOrNull()
          }
}

// Reports a missing connection to the application when a use case failed for that reason.
private fun Result<*>.notifyIfNoInternet() {
  // Only the no-internet failure is reported, and any other failure is passed over here.
  if (this is Result.Failure && exception == AtomException.NoInternetException) {
    ThriveApplication.handleNoInternet(AtomException.NoInternetException)
  }
}
