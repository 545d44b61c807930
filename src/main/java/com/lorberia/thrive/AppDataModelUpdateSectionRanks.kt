/*
 * Runs the daily section-rank update for the signed-in user, using the user and day progress saved
 * in shared preferences once the data sync has finished. It derives a day offset from the user's
 * start date, shifted by their UTC offset. When Utils.isStreakAtRisk() is false, the tail function
 * logs a bypass event and applies ranks directly. Otherwise the increment use case runs, and ranks
 * are applied only if it succeeds. Every path after the user is loaded ends in
 * finishSectionRankUpdate.
 */
package com.lorberia.thrive

import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.model.journeys.JourneyTypeModel
import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.domain.usecase.user.IncrementSectionRankAndIdUseCase
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.helpers.performance.PerformanceTracer
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.flow.first

internal suspend fun AppDataModel.updateSectionRanksBody() {
        TimeLogger.logMessage { SectionRankLogMessages.UPDATE_SECTION_RANKS_STARTED }
        // With nobody signed in, this returns before starting the trace or calling
        // finishSectionRankUpdate.
        if (FirebaseAuth.getInstance().getCurrentUser() == null) {
            return
        }
        // A user just signed in on this device has no data stored (user, progress, journeys) until the data sync has run.
        isDataSynced.first { it }
        // A missing stored user, or one toModel cannot convert, also returns here without calling
        // finishSectionRankUpdate.
        val userEntity = sharedPrefManager.getUser() ?: return
        val user = userEntity.toModel() ?: return
        // The user's start date, as home's fetchUser stores it: the last rank update reads as that day until one is recorded.
        sharedPrefManager.saveString("START_DATE", java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.getDefault()).format(user.startDate))
        run {
            PerformanceTracer.getInstance()
                .startTrace("app_home_loading_eager")
        }

        // The lookup uses the trace name started just above, so that start must come first.
        loadingTrace = PerformanceTracer.getInstance()
            .getActiveTrace("app_home_loading_eager")
        TimeLogger.logMessage { SectionRankLogMessages.UPDATE_SECTION_RANKS_USER_LOADED }


        // Saved day completion, keyed by day number
        val userProgress = sharedPrefManager.userProgress
        val dayCompletionMap = userProgress?.dayCompletionMap?.mapKeys { (key, _) ->
            key.toInt()
        }
        val canIncrementRanks = Utils.canIncrementRank(dayCompletionMap)
        // The start day counts as day 1, so if countDaysBetween gives 4, offset is 5; newOffset
        // stays 5 when canIncrementRank is true and drops to 4 otherwise.
        val offset = Utils.countDaysBetween(Utils.shiftByUtcOffset(user.utcOffset,user.startDate),Date()) + 1
        val newOffset = if (canIncrementRanks) offset else offset - 1
        // newOffset is offset - 1 exactly when canIncrementRanks is false, so this flag is true
        // only in that case, as with offset 5 and newOffset 4.
        val allowJourneyIncrement = offset == newOffset + 1 && !canIncrementRanks

        if (!Utils.isStreakAtRisk()) {
            AppDataModel.prepareRankBypass(this)
            updateSectionRanksTail(user, offset, newOffset, allowJourneyIncrement)
            return
        }

        // This is reached only when the streak check is true; with no saved progress there is no
        // map to pass to the use case.
        if (dayCompletionMap == null) {
            AppDataModel.finishSectionRankUpdate(this)
            return
        }

        // This is recomputed from the current time and is used only for the analytics event.
        val loggedOffset = Utils.countDaysBetween(Utils.shiftByUtcOffset(user.utcOffset,user.startDate),Date()) + 1

        AnalyticsManager.logEvent(
            "RANK_INCREMENT_REQUIRED",
            mapOf(
                "offset" to loggedOffset,
                "todayTime" to Date(),
                "rankUpdatedOn" to sharedPrefManager.getRankUpdatedOn().time,
                "timeGreaterThanStartTime" to Utils.isAfterReminderTime(Calendar.getInstance()),
                "dayStartTime" to sharedPrefManager.getDayStartTime().time,
                "userStartDate" to user.startDate
            )
        )

        TimeLogger.logMessage { SectionRankLogMessages.UPDATE_SECTION_RANKS_FIRE_STORE }


        val incrementOffset = Utils.countDaysBetween(Utils.shiftByUtcOffset(user.utcOffset,user.startDate),Date()) + 1
        // Without an active primary habit journey there is nothing to increment, so the update is
        // finished without applying ranks.
        val activePrimaryHabitJourney = user.activePrimaryHabitJourney ?: run {
            AppDataModel.finishSectionRankUpdate(this)
            return
        }
        val result = incrementSectionRank(
            IncrementSectionRankAndIdUseCase.Params(incrementOffset, activePrimaryHabitJourney, user.active[JourneyTypeModel.ARTICLE()].toString(), dayCompletionMap, userModel = user)
        )

        when (result) {
            is Result.Success -> {
                // The arguments are value, then key: midnight of the current day is stored as
                // RANK_UPDATED_ON only after a successful increment.
                sharedPrefManager.putLongValue(
                    Utils.getMidnightCalendar(Calendar.getInstance()).timeInMillis,
                    "RANK_UPDATED_ON"
                )

                AppDataModel.applySectionRanks(this, user, offset, newOffset, allowJourneyIncrement)
            }

            is Result.Failure -> {
                val exception = result.exception
                // Only the no-internet failure gets extra handling; any failure skips applying
                // ranks and falls through to the finish call below.
                if (exception == AtomException.NoInternetException) {
                    ThriveApplication.handleNoInternet(exception)
                }
            }

            is Result.Loading -> Unit
        }
        result.dataOrNull()

        AppDataModel.finishSectionRankUpdate(this)
    }

// Rank increment not required: record the bypass and apply the ranks
private suspend fun AppDataModel.updateSectionRanksTail(
    user: UserModel,
    offset: Long,
    newOffset: Long,
    allowJourneyIncrement: Boolean
) {
    // The bypass path calls finish before logging and applying ranks, whereas the increment path
    // calls it last.
    AppDataModel.finishSectionRankUpdate(this)

    val loggedOffset = Utils.countDaysBetween(Utils.shiftByUtcOffset(user.utcOffset,user.startDate),Date()) + 1
    AnalyticsManager.logEvent(
        "RANK_INCREMENT_BYPASSED",
        mapOf(
            "offset" to loggedOffset,
            "todayTime" to Date(),
            "rankUpdatedOn" to sharedPrefManager.getRankUpdatedOn().time,
            "timeGreaterThanStartTime" to Utils.isAfterReminderTime(Calendar.getInstance()),
            "dayStartTime" to sharedPrefManager.getDayStartTime().time,
            "userStartDate" to user.startDate,
            "rankUpdateDayDifference" to Utils.daysBetweenDates(Date(), sharedPrefManager.getRankUpdatedOn().time)
        )
    )
    AppDataModel.applySectionRanks(
        this,
        user,
        offset,
        newOffset,
        allowJourneyIncrement
    )
}
