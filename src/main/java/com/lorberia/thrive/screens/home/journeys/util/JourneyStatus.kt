/*
 * Classifies where a user stands on a pair of article and meditation journeys as one sealed
 * JourneyStatus value. determineStatus reads the meditation journey's section rank and
 * last-visited time, asks isJourneyCompleted whether the pair is done, then picks a SameJourney or
 * DifferentJourney case depending on whether the user's active ids match the given journeys.
 * isJourneyCompletedToday runs the same completion check with isToday fixed to true.
 * JourneyCompleted marks the two Completed objects so callers can test for completion without
 * caring which branch produced it.
 */
package com.lorberia.thrive.screens.home.journeys.util

import com.lorberia.thrive.domain.model.home.BaseTaskModel
import com.lorberia.thrive.domain.model.journeys.JourneyTypeModel
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel
import com.lorberia.thrive.domain.model.user.UserModel
import java.util.Calendar

sealed interface JourneyStatus {

    /**
     * Marker with no JourneyStatus supertype; only SameJourney.Completed and
     * DifferentJourney.Completed implement it, so a check against it matches exactly those two.
     */
    sealed interface JourneyCompleted

    /**
     * Chosen when at least one of the user's active article or meditation ids matches the given
     * journeys.
     */
    sealed interface SameJourney : JourneyStatus {

        data object FirstDay : SameJourney

        data object NotFirstDay : SameJourney

        data object Completed : SameJourney, JourneyCompleted
    }

    /**
     * Chosen when neither active id matches, or, as UnTouchedPath, when either user journey is
     * missing.
     */
    sealed interface DifferentJourney : JourneyStatus {
        data object UnTouchedPath : DifferentJourney

        data object LastVisitedTodayFirstDay : DifferentJourney

        data object LastVisitedTodayNotFirstDay : DifferentJourney

        data object LastVisitedNotTodayFirstDay : DifferentJourney

        data object LastVisitedNotTodayStarted : DifferentJourney

        data object LastVisitedNotTodayNotStartedNotFirstDay : DifferentJourney

        data object Completed : DifferentJourney, JourneyCompleted
    }

    companion object {

        /**
         * Returns false if any user journey or task map is null. Task ids are collected from the
         * non-null map values, and each side counts as done when its tasksCompleted contains all
         * of them, so an empty task map makes that side count as done.
         */
        fun isJourneyCompleted(
            articleUserJourney: UserJourneyModel?,
            meditationUserJourney: UserJourneyModel?,
            articleJourney: JourneysModel,
            meditationJourney: JourneysModel,
            articleTasks: Map<out Any?, BaseTaskModel?>?,
            meditationTasks: Map<out Any?, BaseTaskModel?>?,
            isToday: Boolean
        ): Boolean {
            return if (
                articleUserJourney == null
                || meditationUserJourney == null
                || articleTasks == null
                || meditationTasks == null
            ) {
                false
            } else {
                val articleSectionRank = articleUserJourney.activeJourneySectionRank.toInt()
                val meditationSectionRank = meditationUserJourney.activeJourneySectionRank.toInt()

                // Get the list of all article and meditation task IDs
                val articleTasksIds = articleTasks.values.mapNotNull { it?.id }
                val meditationTasksIds = meditationTasks.values.mapNotNull { it?.id }

                // Check if all tasks are marked as completed for both journeys
                val isMeditationTasksCompleted =
                    meditationUserJourney.tasksCompleted.containsAll(meditationTasksIds)
                val isArticleTasksCompleted =
                    articleUserJourney.tasksCompleted.containsAll(articleTasksIds)
                val allTaskCompleted = isMeditationTasksCompleted && isArticleTasksCompleted

                // If the journey isn't today but one of the journeys have been completed
                if (!isToday && (isArticleTasksCompleted || isMeditationTasksCompleted)) {
                    return true
                }

                // A section rank above either journey's duration counts as completed, whatever the
                // tasks show.
                if (articleSectionRank > articleJourney.journeyDuration ||
                    meditationSectionRank > meditationJourney.journeyDuration
                ) {
                    true
                } else {
                    // Otherwise both sides' tasks must be done and at least one side must sit
                    // exactly on its last section; e.g. with durations 7 and 7, ranks 7 and 6 with
                    // all tasks done give true, while ranks 6 and 6 give false.
                    allTaskCompleted && (
                        (articleSectionRank == articleJourney.journeyDuration) ||
                            (meditationSectionRank == meditationJourney.journeyDuration)
                        )
                }
            }
        }

        /**
         * The same-day rule skips the early return for a single finished side, so both task sets
         * must be done unless a rank passes its duration.
         */
        fun isJourneyCompletedToday(
            articleUserJourney: UserJourneyModel?,
            meditationUserJourney: UserJourneyModel?,
            articleJourney: JourneysModel,
            meditationJourney: JourneysModel,
            articleTasks: Map<out Any?, BaseTaskModel?>?,
            meditationTasks: Map<out Any?, BaseTaskModel?>?
        ): Boolean {
            return isJourneyCompleted(
                articleUserJourney,
                meditationUserJourney,
                articleJourney,
                meditationJourney,
                articleTasks,
                meditationTasks,
                isToday = true
            )
        }

        /**
         * Both user journeys must exist; otherwise the pair is reported as untouched before any
         * date or task is examined. The article journey and the task maps feed only the completion
         * check.
         */
        fun determineStatus(
            user: UserModel,
            articleUserJourney: UserJourneyModel?,
            meditationUserJourney: UserJourneyModel?,
            articleJourney: JourneysModel,
            meditationJourney: JourneysModel,
            articleTasks: Map<out Any?, BaseTaskModel?>?,
            meditationTasks: Map<out Any?, BaseTaskModel?>?
        ): JourneyStatus {
            return if (articleUserJourney == null || meditationUserJourney == null) {
                DifferentJourney.UnTouchedPath
            } else {
                val activeArticleId = user.active[JourneyTypeModel.ARTICLE()]
                val activeMeditationId =
                    user.active[JourneyTypeModel.PrimaryHabitJourney.MEDITATION]

                val journeySectionRank =
                    meditationUserJourney.activeJourneySectionRank
                // Both locals hold the meditation journey's section rank; the day checks below
                // compare it with 1.
                val meditationJourneyDay = meditationUserJourney.activeJourneySectionRank

                val now = Calendar.getInstance()
                val lastVisited = Calendar.getInstance().apply {
                    // A missing lastVisited falls back to the current time, so a journey with no
                    // recorded visit counts as visited today.
                    timeInMillis = meditationUserJourney.lastVisited ?: now.timeInMillis
                }

                // Day-of-year alone would match the same date in another year, hence the year
                // check; both calendars use the device's default time zone.
                val isToday = now[Calendar.DAY_OF_YEAR] == lastVisited[Calendar.DAY_OF_YEAR] &&
                    now[Calendar.YEAR] == lastVisited[Calendar.YEAR]

                val isCompleted = isJourneyCompleted(
                    articleUserJourney,
                    meditationUserJourney,
                    articleJourney,
                    meditationJourney,
                    articleTasks,
                    meditationTasks,
                    isToday = isToday
                )

                // Both active ids must differ for the DifferentJourney branch; if either one
                // matches, the SameJourney branch is used.
                if (activeArticleId != articleJourney.id &&
                    activeMeditationId != meditationJourney.id
                ) {
                    // Order matters: completion wins over the visit date, and the visit date wins
                    // over task progress.
                    when {
                        isCompleted -> DifferentJourney.Completed
                        isToday -> {
                            when (meditationJourneyDay) {
                                1L -> { // startedFirstDay
                                    DifferentJourney.LastVisitedTodayFirstDay
                                }
                                else -> { // startedNotFirstDay
                                    DifferentJourney.LastVisitedTodayNotFirstDay
                                }
                            }
                        }
                        else -> {
                            // Not visited today - check whether any task of the active journey was started
                            if (meditationUserJourney.tasksCompleted.isEmpty()) {
                                when (meditationJourneyDay) {
                                    1L -> {
                                        // NotStartedFirstDay
                                        DifferentJourney.LastVisitedNotTodayFirstDay
                                    }
                                    else -> {
                                        // Not started the active journey but not the first day
                                        DifferentJourney.LastVisitedNotTodayNotStartedNotFirstDay
                                    }
                                }
                            } else {
                                // Tasks of the active journey already started
                                DifferentJourney.LastVisitedNotTodayStarted
                            }
                        }
                    }
                } else {
                    when {
                        isCompleted -> SameJourney.Completed
                        // Both operands are the same rank, so this is true exactly when the
                        // meditation journey is on section 1.
                        journeySectionRank == 1L && meditationJourneyDay == 1L -> {
                            SameJourney.FirstDay
                        }
                        else -> SameJourney.NotFirstDay
                    }
                }
            }
        }
    }
}
