/*
 * Advances the user's section ranks for the current program day, then refreshes home state. It
 * works out the day number from the user's start date and calls the increment use case once. The
 * use case's onSuccess callback logs the completion map and launches the completion step. A
 * Success result records the rank-update time, reloads journeys, clears rankUpdatingFlow and calls
 * onFinished. It needs userFlow to hold a user, or requireNotNull throws.
 */
package com.lorberia.thrive.screens.home

import androidx.lifecycle.viewModelScope
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.journeys.JourneyTypeModel
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.domain.usecase.user.IncrementSectionRankAndIdUseCase
import com.lorberia.thrive.helpers.Utils
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.launch

suspend fun HomeViewModel.updateSectionRanks(onFinished: () -> Unit) {
    val incrementSectionRankAndIdUseCase = this.incrementSectionRankUseCase // Accessing the use case

    // Fetch user data and start date
    var user: UserModel = requireNotNull(this.userFlow.value)
    // The day number is one-based: whole days between the offset-adjusted start date and now, plus
    // 1. A start date of today counts 0 days and gives day 1.
    var currentDay: Long =
        Utils.countDaysBetween(
            Utils.shiftByUtcOffset(
                this.userFlow.value?.utcOffset ?: 0L,
                user.startDate
            ),
            Date()
        )
            .plus(1)
    val journeyId =
        requireNotNull(this.userFlow.value?.activePrimaryHabitJourney)
    // The active map must be non-null or !! throws, and the article journey entry is passed on as
    // text.
    val articleJourneyId: String = this.userFlow.value?.active!![JourneyTypeModel.ARTICLE()].toString()

    val result = incrementSectionRankAndIdUseCase(
        IncrementSectionRankAndIdUseCase.Params(
            days = currentDay as Long,
            habitJourneyId = journeyId,
            articleJourneyId = articleJourneyId,
            dayCompletionMap =  this.homeActivityState.value?.dayCompletionMap,
            onSuccess = { completionMap ->
                TimeLogger.logMessage {
                    dayCompletionLog(completionMap)
                }
                TimeLogger.logMessage {
                    sectionRanksStartLog
                }
                viewModelScope.launch {
                     // This runs in its own viewModelScope coroutine, so the callback returns
                     // without waiting for completion.
                     sectionRanksCompletion(completionMap)
                }

            },
            apiUser = requireNotNull(this.userFlow.value)
        )
    )

    when (result) {
        is Result.Failure -> {
            // A no-internet failure goes only to the application handler, and errorLiveData and
            // rankUpdatingFlow are left unchanged in that branch.
            if (result.exception == AtomException.NoInternetException) {
                ThriveApplication.handleException(AtomException.NoInternetException)
            } else {
                TimeLogger.logMessage {
                    "updateSectionRanks - onError: ${result.exception.message}"
                }
                this.errorLiveData.postValue(result.exception)
                rankUpdatingFlow.value = false
            }
        }
        else ->
            when (result) {
                is Result.Loading.FromCache -> Unit
                is Result.Loading.FromNetwork -> Unit
                is Result.Success<*> -> {
                    val forestPrefsSpecificTime = Calendar.getInstance()
                    this.getSharedPrefs().saveLongValue(
                        Utils.toMidnightCalendar(forestPrefsSpecificTime).timeInMillis,
                        "RANK_UPDATED_ON"
                    )

                    TimeLogger.logMessage {
                        "updateSectionRanks - onSuccess"
                    }
                    // The user is re-read after the use case, so the journey fetch sees the latest
                    // value in userFlow.
                    user = requireNotNull(this.userFlow.value)
                    viewModelScope.launch {
                         getMeditationAndArticleUserJourneys(user)
                    }

                    // rankUpdatingFlow is cleared before onFinished runs, while the journey fetch
                    // launched above may still be in progress.
                    rankUpdatingFlow.value = false
                    onFinished()
                }
                else -> Unit
            }
    }
}
