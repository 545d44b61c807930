/*
 * Builds the new user's locked article and meditation task lists and publishes them as home data.
 * Active-journey lookups run in parallel and must all finish first. Next, the two journeys'
 * section fetches run concurrently while the journeys themselves load on the calling coroutine.
 * Tasks from each journey's first section become models that are sorted and deduplicated by id.
 * The result is posted through NewUserDataHandler.localDataBacking, and the tasks are then
 * persisted in a supervisor scope.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.firstSuccessOrFailure
import com.lorberia.thrive.domain.model.home.ArticleTaskModel
import com.lorberia.thrive.domain.model.home.MeditationTaskModel
import com.lorberia.thrive.domain.model.home.NewUserHomeData
import com.lorberia.thrive.domain.model.home.State
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.domain.usecase.journey.GetActiveJourneyUseCase
import com.lorberia.thrive.domain.usecase.journey.GetAllJourneyByIdsUseCase
import com.lorberia.thrive.domain.usecase.user.GetAllJourneySectionUseCase
import com.lorberia.thrive.onboarding.NewUserDataHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.supervisorScope
import com.lorberia.thrive.domain.model.user.tasks

@Suppress("UNUSED_EXPRESSION")
internal suspend fun <Params : FetchHomeTasksUseCase.Params> CoroutineScope.loadHomeTasks(
  parameters: Params,
  useCase: FetchHomeTasksUseCase,
  articleJourneyId: String,
  meditationJourneyId: String,
) {
  // Fetching active journeys
  val activeJourneys = parameters.newUserData.user.active.values.map {
    // Each active journey value gets its own concurrent lookup.
    async {
      useCase.getActiveJourneyUseCase.firstSuccessOrFailure(GetActiveJourneyUseCase.Params(it))
    }
  }
  // Suspends until every active-journey lookup completes, so section fetching never starts
  // earlier.
  activeJourneys.awaitAll()

  // Fetch Journey Sections
  val articleSectionDeferred = async {
    // dataOrNull turns a failed fetch into null, which later yields an empty article list instead
    // of an error.
    useCase.getAllJourneySectionUseCase.firstSuccessOrFailure(
      GetAllJourneySectionUseCase.Params(
        articleJourneyId
      )
    )
        .dataOrNull()
  }
  val meditationSectionDeferred = async {
    // Runs in parallel with the article section fetch and the journey lookup below.
    useCase.getAllJourneySectionUseCase.firstSuccessOrFailure(
      GetAllJourneySectionUseCase.Params(
        meditationJourneyId,
        1
      )
    )
        .dataOrNull()
  }
  // Loads both journeys in one call while the two section fetches are still running.
  val result = useCase.getAllJourneyByIdsUseCase(GetAllJourneyByIdsUseCase.Params(listOf(articleJourneyId, meditationJourneyId)))
  // Only the no-internet failure is reported; every failure still reaches requireNotNull below.
  if (result is Result.Failure && result.exception == AtomException.NoInternetException) {
    ThriveApplication.reportException(AtomException.NoInternetException)
  }
  // Throws IllegalArgumentException when the lookup failed, which aborts the whole load.
  val journeys = requireNotNull(result.dataOrNull())
  // Each journey must be present in the result, otherwise NoSuchElementException ends the load.
  val meditationJourney = journeys.firstOrNull { it.id == meditationJourneyId }
      ?: throw NoSuchElementException(
        "${journeys::class.simpleName} of ${JourneysModel::class.simpleName} contains no element " +
            "id == activeArticleJourneyID($meditationJourneyId) from $journeys"
      )
  val articleJourney = journeys.firstOrNull { it.id == articleJourneyId }
      ?: throw NoSuchElementException(
        "${journeys::class.simpleName} of ${JourneysModel::class.simpleName} contains no element " +
            "id == activeArticleJourneyID($articleJourneyId) from $journeys"
      )
  // Awaiting sections
  val sections = listOf(
    articleSectionDeferred,
    meditationSectionDeferred
  ).awaitAll()
  // first and last depend on the listOf order above: article sections, then meditation sections.
  val articlesSections = sections.first()
  val meditationsSection = sections.last()

  // Only the first section is used; a null or empty section list produces no tasks.
  val articleFirstSection = articlesSections?.firstOrNull()
  val meditationFirstSection = meditationsSection?.firstOrNull()

  val articleTasks = mutableListOf<ArticleTaskModel>()
  // tasks is iterated by entry. A task with a null id throws and aborts building the list.
  articleFirstSection?.tasks?.forEach {
    articleTasks.add(
      ArticleTaskModel(
        duration = it.value.durationMin,
        rank = it.value.rank,
        title = it.value.title,
        state = State.LOCKED,
        journey = articleJourney,
        sectionId = articleFirstSection.id.toString(),
        1L,
        articleId = it.value.id ?: throw Exception("Article Id cannot be null")
      )
    )
  }
  // The sort runs before the CURRENT marking, so this order decides which article becomes current.
  // Every task starts LOCKED, so the first one after sorting is the one marked.
  articleTasks.sortWith(articleTaskOrder)

  val meditationTasks = mutableListOf<MeditationTaskModel>()
  meditationFirstSection?.tasks?.forEach {
    meditationTasks.add(
      MeditationTaskModel(
        duration = it.value.durationMin,
        rank = it.value.rank,
        title = it.value.title,
        state = State.LOCKED,
        journey = meditationJourney,
        sectionId = meditationFirstSection.id.toString(),
        1L,
        variants = it.value.variants,
        meditationId = it.value.id ?: throw Exception("Article Id cannot be null"),
        voices = it.value.voices
      )
    )
  }
  meditationTasks.sortWith(meditationTaskOrder)

  NewUserDataHandler.isOnboardingComplete
  meditationFirstSection?.tasks?.forEach {
    meditationTasks.add(
      MeditationTaskModel(
        duration = it.value.durationMin,
        rank = it.value.rank,
        title = it.value.title,
        state = State.LOCKED,
        journey = meditationJourney,
        sectionId = meditationFirstSection.id.toString(),
        1L,
        variants = it.value.variants,
        meditationId = it.value.id ?: throw Exception("Article Id cannot be null"),
        voices = it.value.voices
      )
    )
  }
  // This sort sets the final order of meditationTasks before deduplication.
  meditationTasks.sortWith(meditationTaskOrderByVariant)

  (articleTasks.find { it.state is State.LOCKED })?.state = State.CURRENT

  // distinctBy keeps the first occurrence of each id in sorted order. For example, with ids [a, b,
  // a] it keeps [a, b].
  val articleTasksFiltered = articleTasks.distinctBy { it.id }
  val meditationTasksFiltered = meditationTasks.distinctBy { it.id }

  // Home data for the local new user
  val result1 = NewUserDataHandler.newUserData.user
  // The published journeys come from NewUserDataHandler's stored data, not from the journeys
  // fetched above.
  val meditationJourney1 = NewUserDataHandler.newUserData.userMeditationJourney
  val articleJourney1 = NewUserDataHandler.newUserData.userArticleJourney

  // postValue lets this run off the main thread. If several values are posted before dispatch,
  // observers receive only the latest.
  NewUserDataHandler.localDataBacking.postValue(
    NewUserHomeData(
      userModel = result1,
      journeyMeditation = meditationJourney1,
      journeyArticle = articleJourney1,
      articles = articleTasksFiltered,
      meditations = meditationTasksFiltered
    )
  )

  // Persistence receives the undeduplicated lists. Within supervisorScope, a failing child does
  // not cancel its siblings.
  supervisorScope {
    persistHomeTasks(
      useCase,
      meditationTasks,
      articleTasks
    )
  }
}
