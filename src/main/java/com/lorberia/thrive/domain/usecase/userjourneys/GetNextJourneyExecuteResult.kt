/*
 * Builds the user's next meditation and article journey paths. It reads the user's profile to find
 * the active meditation journey and its priority, takes the habit-subscribed journeys from the
 * app's toggle channel, and loads the user's own journeys. Both sources are split by type, the
 * catalog lists are ordered around the active priority, and all four lists go to buildJourneyPaths
 * inside a coroutineScope. A missing user or an unmatched active journey throws instead of
 * returning a failure.
 */
package com.lorberia.thrive.domain.usecase.userjourneys

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.firstSuccessOrFailure
import com.lorberia.thrive.domain.model.journeys.JourneyTypeModel
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel
import com.lorberia.thrive.domain.model.paths.JourneyPaths
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.domain.usecase.user.GetUserUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

internal class GetNextJourneyExecuteResult(private val useCase: GetNextJourneyUseCase, private val parameters: GetNextJourneyUseCase.Params) {
  /**
   * Only ever returns a success; each failure below either throws or falls back to an empty list.
   */
  suspend fun CoroutineScope.invokeSuspend(): Result.Success<JourneyPaths> {
  	val articlePrimary: String?
  	var journeyType: String
  	val meditationArticleData = useCase.getUserUseCase.invoke(GetUserUseCase.Params(parameters.uid))
  	// A lost connection is only reported to the app here; execution still continues to the null
  	// check below.
  	if (meditationArticleData is Result.Failure && meditationArticleData.exception == AtomException.NoInternetException) {
  	    ThriveApplication.postNoInternetError(AtomException.NoInternetException)
  	}
  	// When the user lookup failed, dataOrNull yields null and requireNotNull throws
  	// IllegalArgumentException.
  	val meditationData = requireNotNull(meditationArticleData.dataOrNull()) as UserModel
  	articlePrimary = meditationData.active[JourneyTypeModel.ARTICLE()]
  	val arrayOfTasks = meditationData.active[JourneyTypeModel.PrimaryHabitJourney.MEDITATION]
  	val channelListData = ThriveApplication.instance.appDataModel.toggleChannel.firstSuccessOrFailure()
  	// A missing or failed channel value becomes an empty list, and only journeys whose subscribers
  	// include "HABIT" are kept.
  	val journeysTasks = (channelListData.dataOrNull() as List<JourneysModel>?)?.filter { it.journeySwitchSubscribers.contains("HABIT") } ?: listOf()
  	val indexIdMeditation =
  	    journeysTasks.first { it.id == arrayOfTasks }
  	val priority = indexIdMeditation.priority
  	val tasksArticleData = useCase.getAllUserJourneysUseCase.invoke(GetAllUserJourneysUseCase.Params())
  	if (tasksArticleData is Result.Failure && tasksArticleData.exception == AtomException.NoInternetException) {
  	    ThriveApplication.postNoInternetError(AtomException.NoInternetException)
  	}
  	// Unlike the user lookup, a failed journeys load just means the user has no journeys.
  	val tasksAndMeditationData = tasksArticleData.dataOrNull() ?: listOf<UserJourneyModel>()
  	val meditationTypeJourney = JourneyTypeModel.PrimaryHabitJourney.MEDITATION
  	var selectedTypeJourney = meditationTypeJourney.subType
  	journeyType = selectedTypeJourney
  	// journeyType is reassigned before each filter; filter runs eagerly, so each one uses the
  	// value set just before it.
  	val meditationTasks = (journeysTasks.filter { it.type == journeyType }).sortedBy { it.priority }
  	val meditationSubType = JourneyTypeModel.PrimaryHabitJourney.MEDITATION
  	selectedTypeJourney = meditationSubType.subType
  	journeyType = selectedTypeJourney
  	val userMeditationTasks = (tasksAndMeditationData.filter { it.type == journeyType })
  	val articleJourneyType = JourneyTypeModel.ARTICLE()
  	journeyType = articleJourneyType.type
  	val articleTasks = (journeysTasks.filter { it.type == journeyType }).sortedBy { it.priority }
  	val articleSubType = JourneyTypeModel.ARTICLE()
  	journeyType = articleSubType.type
  	val userArticleTasks = tasksAndMeditationData.filter { it.type == journeyType }
  	// Journeys up to the current priority come first, the later ones are appended after them
  	val meditateTasksForNow = meditationTasks.filter { it.priority > priority }.sortedBy { it.priority }
  	val meditationTasksForSunday = meditationTasks.filter { it.priority <= priority }.sortedBy { it.priority } + meditateTasksForNow
  	val articleTasksForNow = articleTasks.filter { it.priority > priority }.sortedBy { it.priority }
  	val articleTasksForSunday = articleTasks.filter { it.priority <= priority }.sortedBy { it.priority } + articleTasksForNow
  	// coroutineScope suspends until the block and any coroutines started in its scope have
  	// finished.
  	val getNextJourneyOutcome = coroutineScope {
  	    buildJourneyPaths(
  	    articleTasksForSunday, userArticleTasks,
  	    meditationTasksForSunday, userMeditationTasks, useCase)
  	}
  	return Result.success(getNextJourneyOutcome)
  }
}
