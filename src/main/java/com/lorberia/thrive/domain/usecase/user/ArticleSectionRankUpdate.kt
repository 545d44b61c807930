/*
 * Finds the article journey's section for the user's article rank and saves it as the user's
 * active section. The section is first read from the flow's first success or failure, and a
 * failure leads to a second read from the remote source. A found section id is written into the
 * shared reference, so the caller can read it after this returns. It is then saved together with
 * the rank, uid and completed articles, and a missing connection during that save is reported to
 * the application.
 */
package com.lorberia.thrive.domain.usecase.user

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.firstSuccessOrFailure
import com.lorberia.thrive.data.firstSuccessOrFailureFromRemote
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.domain.model.journeys.JourneysSectionModel
import com.lorberia.thrive.domain.usecase.journey.GetJourneySectionByRankUseCase
import com.lorberia.thrive.domain.usecase.userjourneys.SetActiveUserJourneySectionRankAndIdUseCase
import kotlin.jvm.internal.Ref
import kotlin.math.min

internal class ArticleSectionRankUpdate(
  private val articleJourneySectionId: Ref.ObjectRef<String>,
  private val useCase: IncrementSectionRankAndIdUseCase,
  private val parameters: IncrementSectionRankAndIdUseCase.Params,
  private val articleRank: Long,
  private val articleJourney: JourneysModel,
  private val uid: String,
  private val completedArticleList: ArrayList<String>
) {
  /**
   * The rank is capped at the journey's duration: rank 12 in a 10-section journey asks for section
   * 10, and rank 4 asks for section 4.
   */
  suspend fun execute() =
      GetJourneySectionByRankUseCase.Params(parameters.articleJourneyId,
              min(articleRank.toInt(), articleJourney.duration))
          .let { sectionParams ->
            val firstResult =
                useCase.getJourneySectionByRankUseCase.invokeWithFlow(sectionParams)
                    .firstSuccessOrFailure()
            val sectionResult: Result<JourneysSectionModel> =
                try {
                  // A loading state is passed on as a new loading result of the same kind, without
                  // data.
                  when (firstResult) {
                    is Result.Success -> Result.Success(firstResult.data)
                    // On failure the section is requested again, this time from the remote source.
                    is Result.Failure ->
                        useCase.getJourneySectionByRankUseCase.invokeWithFlow(sectionParams)
                            .firstSuccessOrFailureFromRemote()
                    is Result.Loading.FromNetwork ->
                        Result.loadingFromNetwork(firstResult.isCacheFetchSuccessful)
                    is Result.Loading.FromCache -> Result.loadingFromCache()
                  }
                } catch (e: Exception) {
                  // An exception thrown by either read, including the remote retry, becomes a
                  // failed result instead of leaving `execute`.
                  Result.failed(e)
                }
            sectionResult
          }
          .dataOrNull()
          .let {
            // With no section found nothing is stored or saved, and the step yields null.
            val sectionId = it?.id ?: return@let null
            // The caller reads this shared reference, and it is set only when a section was found.
            articleJourneySectionId.element = sectionId.toString()

            // The active section is saved once a section is found; only a missing connection
            // is reported.
            useCase
                .setActiveUserJourneySectionRankAndIdUseCase(
                    SetActiveUserJourneySectionRankAndIdUseCase.Params(articleRank, uid,
                        parameters.articleJourneyId, articleJourneySectionId.element,
                        completedArticleList)
                )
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
