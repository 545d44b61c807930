package com.lorberia.thrive.screens.home

import com.lorberia.thrive.common.BaseViewModel
import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.user.completionOn
import com.lorberia.thrive.domain.usecase.userprogress.GetUserProgressMetaDataUseCase
import com.lorberia.thrive.helpers.Utils
import java.util.Date
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.withContext
import timber.log.Timber

internal suspend fun HomeViewModel.collectUserProgressState() {
        getProgressMetaDataUseCase.invokeWithFlow(
            GetUserProgressMetaDataUseCase.Params(getCurrentUserId())
        ).collect { result ->
            when (result) {
                is Result.Loading -> withContext(EmptyCoroutineContext) {
                    when (result) {
                        is Result.Loading.FromCache -> {}
                        is Result.Loading.FromNetwork -> {}
                    }
                }
                is Result.Success -> withContext(EmptyCoroutineContext) {
                    val metaData = result.data
                    TimeLogger.logMessage { "getListOfUserProgressState success" }
                    Timber.a(metaData.toString())
                    // Day keys arrive as strings and are converted to day numbers
                    val dayCompletedList = metaData.dayCompletionMap.mapKeys { it.key.toInt() }
                    updateActivityState(
                        dayCompletionState = dayCompletedList,
                        totalMeditationMinutesState = metaData.totalMeditationMinutes
                    )

                    // With no tab selected (-1), the week is the days elapsed from the goals date,
                    // or 0 when that date is null. Otherwise pendingRequestCount is used.
                    val localStoredWeek =
                        if (selectedTabState.value == -1) {
                            val startDate = goalsState.value ?: Date()
                            Utils.daysFromStartOfDay(startDate, Date())
                        } else {
                            pendingRequestCount
                        }
                    // For a selected tab the request targets goalsRefreshOffset, while
                    // localStoredWeek is still passed as the displayed week.
                    val weekForRequest =
                        if (selectedTabState.value == -1) {
                            localStoredWeek
                        } else {
                            goalsRefreshOffset
                        }
                    val isCompleted = dayCompletedList.completionOn(weekForRequest.toInt())
                    val lastUpdated = BaseViewModel.sharedPrefs.getLastRankUpdateTime()
                    // Ranks are recomputed at most once per calendar day, only inside the daily
                    // window on a streak-counted day and when the requested day is complete.
                    if (Utils.isCalendarToday(lastUpdated)
                            .not() && Utils.isWithinDailyWindow(Date()) && Utils.isDateCountedForStreak(Date()) && isCompleted
                    ) {
                        TimeLogger.logMessage { "updateSectionRanks" }
                        // fetchHomeData runs only after the rank update completes, so home data
                        // reflects the new ranks.
                        updateSectionRanks {
                            TimeLogger.logMessage { "updateSectionRanks onComplete" }
                            rankUpdatingFlow.value = false
                            fetchHomeData(week = localStoredWeek.toLong(), weekForRequest = weekForRequest.toLong())
                        }
                    } else {
                        fetchHomeData(week = localStoredWeek.toLong(), weekForRequest = weekForRequest.toLong())
                    }
                }

                is Result.Failure -> withContext(EmptyCoroutineContext) {
                    // Failures are only logged and leave the current state unchanged.
                    Timber.a(result.exception.toString())
                }
            }
        }
    }
