package com.lorberia.thrive.screens.content

import com.lorberia.thrive.data.onSuccess
import com.lorberia.thrive.data.onFailure
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.consumeFirst
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.model.journeys.JourneyTypeModel
import com.lorberia.thrive.domain.usecase.home.GetArticleTasksWithState
import com.lorberia.thrive.domain.usecase.user.GetUserUseCase
import com.lorberia.thrive.domain.usecase.userjourneys.GetUserJourneyByJourneyIdUseCase
import com.lorberia.thrive.domain.usecase.userprogress.GetUserProgressMetaDataUseCase
import com.lorberia.thrive.helpers.Utils
import java.util.Date

/**
 * A null rank falls back to days since start, otherwise the next rank after the given one is used.
 */
suspend fun ContentFlowViewModel.fetchArticles(userId: String, rank: Int?) {
    userId.let {
      // get user from userId
      // use utc offset from this userModel to calc start date. Result.Success

      var userStartDate = Date()

      // The user lookup must run before the journey step, which reads the selectedJourney value
      // set on success.
      getUserUseCase
          .invoke(
              GetUserUseCase.Params(userId),
          )
          .onFailure {
            // if exception = no internet, report it to the application
            if (it == AtomException.NoInternetException) {
              ThriveApplication.handleException(AtomException.NoInternetException)
            } else {
              it
            }
          }
          .onSuccess { userModel ->
            selectedJourney.value = userModel
            val offset = userModel.utcOffset
            // The start date is kept in the user's own offset; it stays the current time when the
            // lookup fails.
            userStartDate = Utils.shiftByUtcOffset(offset, userModel.startDate)
          }

      // get user progress meta
      // get completion map and check for early access
      val completionMap =
          getUserProgressMetadataUseCase
              .invoke(GetUserProgressMetaDataUseCase.Params(userId))
              .onFailure {
                // if exception = no internet, report it to the application
                if (it == AtomException.NoInternetException) {
                  ThriveApplication.handleException(AtomException.NoInternetException)
                } else {
                  it
                }
              }
              .onSuccess { }
              .dataOrNull()?.dayCompletionMap.orEmpty()
              .mapKeys { it.key.toInt() }
      // A user with no progress document yet (a new guest) has completed no day.
      val isEarlyAccessAllowed = Utils.isEarlyAccessAllowed(completionMap)

      // get next id
      val daysSinceStart = Utils.getDaysSinceStart() + 1
      // With rank 4 the current rank is 5; with no rank and 6 days since start it is 7.
      val currentRank =
          (rank?.let { it + 1 }) ?: (daysSinceStart) // check if this datetime should subtract 1

      // The next item is locked only when it would be today's item and early access is not
      // allowed, as when currentRank is 5 on day 6.
      val nextLocked = (!isEarlyAccessAllowed && (daysSinceStart == currentRank + 1))

      // get task list with next id
      // if success, post the list
      getArticleTasksWithState
          .invokeWithFlow(
              GetArticleTasksWithState.Params(
                  userId,
                  currentRank.toLong(),
                  daysSinceStart.toLong(),
                  nextLocked,
              )
          )
          .consumeFirst(
              onFromNetwork = {},
              onFailure = { it },
              onSuccess = { userTasks -> surveyLiveData.postValue(userTasks) },
          )

      // get the journey of the user's active article
      getUserJourneyUseCase
          .invoke(
              GetUserJourneyByJourneyIdUseCase.Params(
                  selectedJourney.value?.active?.get(JourneyTypeModel.ARTICLE()) ?: return@let,
                  userId))
          .onFailure {
            // A missing active article ends the function without fetching reminders.
            if (it == AtomException.NoInternetException) {
              ThriveApplication.handleException(AtomException.NoInternetException)
            } else {
              it
            }
          }
          .onSuccess { userJourneyModel ->
            remindersLiveData.postValue(userJourneyModel)
          }
    }
  }
