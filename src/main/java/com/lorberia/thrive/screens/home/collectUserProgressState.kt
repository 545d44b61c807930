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
            GetUserProgressMetaDataUseCase.Params(getUserId())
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
                    Timber.d(metaData.toString())
                    // Day keys arrive as strings and are converted to day numbers
                    val dayCompletedList = metaData.dayCompletionMap.mapKeys { it.key.toInt() }
                    updateHomeActivityState(
                        dayCompletionMap = dayCompletedList,
                        meditationMinutes = metaData.totalMeditationMinutes
                    )

                    // With no day selected (-1), the week is the days elapsed from the user's start date,
                    // or 0 when that date is null. Otherwise the selected day's offset is used.
                    val localStoredWeek =
                        if (selectedCalendarPosition.value == -1) {
                            val startDate = userFlow.value?.startDate ?: Date()
                            Utils.daysFromStartOfDay(startDate, Date())
                        } else {
                            selectedDayOffset.toLong()
                        }
                    // For a selected day the request targets today's offset, while
                    // localStoredWeek is still passed as the displayed week.
                    val weekForRequest =
                        if (selectedCalendarPosition.value == -1) {
                            localStoredWeek
                        } else {
                            todayDayOffset.toLong()
                        }
                    val isCompleted = dayCompletedList.completionOn(weekForRequest.toInt())
                    val lastUpdated = BaseViewModel.sharedPrefs.getRankUpdatedOn()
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
                            updatingSectionRanksState.value = false
                            fetchHomeData(selectedOffset = localStoredWeek.toInt(), todayOffset = weekForRequest.toInt())
                        }
                        // The member launches the increment; the first commit's suspending update returned once it was done, so the
                        // next progress emission reads the day it records.
                        updateSectionRanksJob?.join()
                    } else {
                        fetchHomeData(selectedOffset = localStoredWeek.toInt(), todayOffset = weekForRequest.toInt())
                    }
                }

                is Result.Failure -> withContext(EmptyCoroutineContext) {
                    // Failures are only logged and leave the current state unchanged.
                    Timber.d(result.exception.toString())
                }
            }
        }
    }
