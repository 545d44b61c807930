/*
 * Keeps the fragment's calendar strip in step with a date and a per-day completion map.
 * restartDayCompletionUpdate joins the previous job and launches updateDayCompletion in the given
 * scope. updateDayCompletion records what changed, recomputes the strip bounds and the tracked
 * position, and builds the day entries on a background dispatcher. It then either keeps the
 * current adapter or installs a new one, logs analytics, and jumps to today or loads the tasks.
 * The builder reads calendarStartDate, calendarEndDate and userProgressMap, so these are set
 * before it runs.
 */
package com.lorberia.thrive.screens.home.calendar

import androidx.recyclerview.widget.RecyclerView
import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.onboarding.NewUserDataHandler
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.LinkedHashMap
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Waits for the running day-completion update to finish, then starts a new one in [scope].
 */
internal suspend fun CalendarDailyViewBindingFragment.restartDayCompletionUpdate(
    scope: CoroutineScope,
    mRecyclerView: RecyclerView,
    date: Date,
    completionMap: Map<Int, Map<String, Float>>
) {
    dayCompletionJob?.join()
    dayCompletionJob = scope.launch {
        updateDayCompletion(mRecyclerView, date, completionMap)
    }
}

/**
 * Updates the calendar strip for [date] and the given day completions: recomputes the visible
 * week, rebuilds the day entries and either recreates the adapter or keeps the current one.
 */
suspend internal fun CalendarDailyViewBindingFragment.updateDayCompletion(
    mRecyclerView: RecyclerView,
    date: Date,
    completionMap: Map<Int, Map<String, Float>>
) {
    // Date equality compares milliseconds, so the same day at another time of day still counts as
    // changed.
    val dateChanged = !(date == this.pendingDate)
    if (dateChanged) {
        this.pendingDate = date
    }
    // Map equality is structural, and a copy is stored so that later comparisons use this
    // snapshot.
    val mapChanged = !(this.userProgressMap == completionMap)
    if (mapChanged) {
        this.userProgressMap = completionMap.toMap()
    }
    val startCal = Calendar.getInstance()
    startCal.setTime((date))
    // snap back to monday
    while (startCal.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
        startCal.add(Calendar.DAY_OF_YEAR, -1)
    }
    this.calendarStartDate = startCal.time
    val endCal = Calendar.getInstance()
    // The end is based on the current time rather than on date, and calendarToday is set as a side
    // effect. From a Wednesday, adding seven days gives the next Wednesday, and the loop below
    // moves on to the Sunday after that.
    endCal.setTime((Utils.addDays(Date().also { this.calendarToday = it }, 7)))
    // snap forward to sunday
    while (endCal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
        endCal.add(Calendar.DAY_OF_YEAR, 1)
    }
    calendarEndDate = endCal.time
    // Today is tracked only with early access or when the rank was updated today; otherwise
    // yesterday is tracked.
    val trackToday: Date = if (Utils.isEarlyAccessAllowed(this.userProgressMap) || Utils.isCalendarToday(sharedPrefManager.getRankUpdatedOn()))
        calendarToday
    else
        Utils.addDays(calendarToday, -1)
    val trackedBefore = this.lastSelectedPosition
    this.lastSelectedPosition = Utils.daysBetweenDates(calendarStartDate, trackToday)
    // The strip's own pick follows the tracked day, which moves on to today when the day's rank update lands after
    // home has opened; another day the user picked stays.
    val followsTrackedDay = mRecyclerView.adapter != null && this.homeViewModel.selectedCalendarPosition.value == trackedBefore
    // A value of -1 means nothing is selected yet, so the tracked day is used.
    if (this.homeViewModel.selectedCalendarPosition.value == -1 || followsTrackedDay) {
        this.homeViewModel.selectedCalendarPosition.value = this.lastSelectedPosition
    }
    // This runs off the main thread; the adapter check below compares against this new list.
    calendarDates = withContext(Dispatchers.Default) {
        buildDayCompletionDates()
    }
    // the existing adapter can be kept only if it already shows the same number of days
    val adapter = mRecyclerView.adapter
    // The value is non-null only for a non-empty adapter of the same size whose dates, if known,
    // are equal.
    val cachedCount: Int? = if (adapter != null && adapter.itemCount != 0 && adapter.itemCount == calendarDates.size) {
        val calendarAdapter = adapter as? HorizontalCalendarViewAdapter
        val datesChanged = calendarAdapter?.calendarDates != null && calendarAdapter.calendarDates != calendarDates
        if (!datesChanged) adapter.itemCount else null
    } else {
        null
    }
    // The fast path is taken only when nothing changed; it just rechecks the mascot once the home
    // load trace is done.
    if (!mapChanged && !dateChanged && cachedCount != null) {
        if (homeViewModel.isHomeLoadTraceCompleted) {
            refreshMascotVisibilityCheck()
        }
    } else {
        TimeLogger.logMessage { DayCompletionMarker(dateChanged, mapChanged, cachedCount).toString() }
        this.horizontalCalendarViewAdapter = HorizontalCalendarViewAdapter(
            requireContext(),
            this@updateDayCompletion, calendarDates,
            requireNotNull(homeViewModel.userStartDate.value), Utils.addDays(calendarToday, 7),
            homeViewModel.selectedCalendarPosition.value
        )
        val mLayoutManager = DateLinearLayoutManager()
        // The strip uses a reversed layout.
        mLayoutManager.setReverseLayout(true)
        mRecyclerView.setLayoutManager(mLayoutManager)
        mRecyclerView.setAdapter(horizontalCalendarViewAdapter)
        homeViewModel.loadOrderFlow.value = homeViewModel.loadOrderState.value.copy(content = true)
        homeViewModel.loadOrderFlow.value = homeViewModel.loadOrderState.value.copy(bottomNav = true, isBottomNavReady = true)
        if (!NewUserDataHandler.isOnboardingComplete && horizontalCalendarViewAdapter.selectedPosition > 0) {
            refreshMascotVisibilityCheck()
        }
        val map = LinkedHashMap<String, Any>()
        map.set("activeDayOfWeek", (SimpleDateFormat("EEE", Locale.getDefault()).format(calendarToday)))
        // This counts the days that have entries in userProgressMap.
        map.set("numberOfDaysCompletedThisWeek", userProgressMap.size)
        AnalyticsManager.logEvent("cL_homeScreen_calendarLoad", map)
        // The scroll is posted one second later on the view's queue, after the new adapter is set.
        mRecyclerView.postDelayed({ scrollToSelectedDate(mRecyclerView) }, 1000)
        // This refreshes todayOffset before its progress is read.
        refreshOffsets()
        val todayProgress = getProgressPercent(todayOffset)
        // If the streak is not at risk and today is below 100 percent, the strip jumps to today;
        // otherwise the tasks for the chosen offsets are loaded.
        if (!Utils.isStreakAtRisk() && todayProgress < 100) {
            CalendarDailyViewBindingFragment.onDateChanged(this, (calendarToday))
        } else {
            refreshOffsets()
            // With no selection, both offsets count from date to now; otherwise the stored
            // selection and today are used.
            val selectedOffset: Long = if (homeViewModel.selectedCalendarPosition.value == -1)
                Utils.daysFromStartOfDay(date, Date())
            else
                this.selectedOffset.toLong()
            val currentOffset: Long = if (homeViewModel.selectedCalendarPosition.value == -1)
                selectedOffset
            else
                todayOffset.toLong()
            TimeLogger.logMessage { DayCompletionLogger.message() }
            homeViewModel.getArticleAndMeditationTasksWithState(selectedOffset, currentOffset)
        }
    }
}
