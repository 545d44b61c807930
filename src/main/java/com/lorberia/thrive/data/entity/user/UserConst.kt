/*
 * Holds the key names and starting values of two user cohort maps: an article cohort at 10 points
 * in cohort 2 with an empty action log, and a meditation cohort at 0 points.
 */
package com.lorberia.thrive.data.entity.user

import com.lorberia.thrive.domain.model.MeditationCohortUtils

object UserConst {
    private const val ACTION_LOGS = "actionLogs"
    private const val CURRENT_POINTS = "currentPoints"
    private const val MAX_MED_POINTS = "maxMeditationPoints"
    private const val CURRENT_COHORT = "currentCohort"
    const val SELECTED_GOALS = "selectedGoals"

    val DEFAULT_ARTICLE_COHORT: Map<String, Any> = mapOf(
        CURRENT_POINTS to 10,
        CURRENT_COHORT to 2,
        ACTION_LOGS to emptyList<String>()
    )

    /**
     * The maximum is read from MeditationCohortUtils when UserConst is first accessed, and it is
     * fixed from then on.
     */
    val DEFAULT_MEDITATION_COHORT: Map<String, Int> = mapOf(
        CURRENT_POINTS to 0,
        MAX_MED_POINTS to MeditationCohortUtils.defaultMedMaxPoints
    )
}
