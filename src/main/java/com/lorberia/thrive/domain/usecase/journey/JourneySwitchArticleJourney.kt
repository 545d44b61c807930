/*
 * Switches a user onto an article journey. It fetches the journey, its section and the user's
 * stored progress concurrently, then adds main articles from the day after today's offset. When no
 * progress exists, a new user journey is built and stored. Otherwise the stored one is patched
 * with a section rank, completed tasks and a visit time. Timing messages mark the start, the await
 * and the end, and both paths return true.
 */
package com.lorberia.thrive.domain.usecase.journey

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.entity.journeys.UserJourneyEntity
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel
import com.lorberia.thrive.domain.usecase.user.AddMainArticlesUseCase
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal suspend fun CoroutineScope.switchArticleJourneyBody(
  parameters : JourneySwitchUseCase.Params,
  journeySwitchUseCase : JourneySwitchUseCase
) : Boolean {
  TimeLogger.logMessage(ArticleSwitchStart)
  // Fetch all data in parallel
  val journeysModelAsync = async { journeySwitchUseCase.journeysModelAsync(parameters) }
  val journeySectionAsync = async { journeySwitchUseCase.journeySectionAsync(parameters) }
  val userJourneyAsync = async { journeySwitchUseCase.fetchUserJourney(parameters) }

  // Await all data
  awaitAll(journeysModelAsync, journeySectionAsync, userJourneyAsync)
  TimeLogger.logMessage(ArticleSwitchAwaitAll)

  val journeysModel = journeysModelAsync.await()
  val journeysSectionModel = journeySectionAsync.await()
  val userJourneyModel = userJourneyAsync.await()

  if (userJourneyModel != null) {
    val addResult = journeySwitchUseCase.addMainArticlesUseCase(
      AddMainArticlesUseCase.Params(
        offset = parameters.mTodayOffset + 1,
        uid = parameters.uid,
        articleUserJourney = userJourneyModel,
        articleJourney = journeysModel
      )
    )
    // Only the no-internet failure goes to the app-wide handler; other failures are not reported
    // here.
    if (addResult is Result.Failure<*> && addResult.exception == AtomException.NoInternetException) {
      ThriveApplication.handleException(AtomException.NoInternetException)
    }
    addResult.dataOrNull()
  } else {
    // Built from the fetched journey and section; this same entity is stored after the article
    // add.
    val newUserJourney = UserJourneyEntity.createNewEntity(
      uid = parameters.uid,
      journey = journeysModel,
      journeySection = journeysSectionModel
    )
    // The entity is converted to JSON and back to obtain the UserJourneyModel that the params
    // expect.
    val addResult = journeySwitchUseCase.addMainArticlesUseCase(
      AddMainArticlesUseCase.Params(
        offset = parameters.mTodayOffset + 1,
        uid = parameters.uid,
        articleUserJourney = MoshiConverter.instance
          .convertFromJson(
            MoshiConverter.instance.convertToJson<Any>(newUserJourney),
            UserJourneyModel::class.java
          ),
        articleJourney = journeysModel
      )
    )
    if (addResult is Result.Failure<*> && addResult.exception == AtomException.NoInternetException) {
      ThriveApplication.handleException(AtomException.NoInternetException)
    }
    // Stored whatever the article add returned.
    journeySwitchUseCase.userJourneysRepo.createUserJourney(newUserJourney)
  }

  // This article journey stays on its first section until at least two tasks are completed
  val increment: Long =
    if (userJourneyModel != null &&
      userJourneyModel.journeyId == "article_9532e8f6-cb54-11eb-b8bc-0242ac130003" &&
      userJourneyModel.activeJourneySectionRank == 1L &&
      userJourneyModel.tasksCompleted.size < 2)
      // With articleRank 3, a user on rank 1 of that journey with one completed task gets 1; any
      // other case gets 3.
      1L else parameters.articleRank.toLong()

  // A freshly created journey needs no patch.
  if (userJourneyModel == null) {
    TimeLogger.logMessage(ArticleSwitchEnd)
    return true
  }

  // Only these fields are written, the section id only when the rank moves to that section; other
  // stored fields of the journey are left unchanged.
  val map = hashMapOf<String, Any>()
  map["activeJourneySectionRank"] = increment
  // The section id is written only when the rank equals articleRank: if articleRank is 1, a held
  // rank of 1 also writes it.
  if (increment == parameters.articleRank.toLong()) {
    map["activeJourneySectionId"] = journeysSectionModel.id.toString()
  }
  map["tasksCompleted"] = parameters.articleTaskCompleted
  map["lastVisited"] = Calendar.getInstance().timeInMillis
  journeySwitchUseCase.userJourneysRepo.updateJourneyWithMap(
    journeyId = userJourneyModel.journeyId,
    uid = userJourneyModel.uid,
    updates = map
  )

  TimeLogger.logMessage(ArticleSwitchEnd)
  return true
}
