package com.lorberia.thrive.domain.usecase.user

import com.lorberia.thrive.domain.model.MeditationCohortUtils
import com.lorberia.thrive.domain.model.user.meditationsOn
import com.lorberia.thrive.helpers.AnalyticsManager

import kotlin.math.max

private fun trackArticleCohortUpdate(oldLevel: Int, newLevel: Int) {
    // Equal levels are reported as "downgrade".
    val direction = if (newLevel > oldLevel) "upgrade" else "downgrade"
    AnalyticsManager.trackEvent(
        "article_cohort_update",
        mapOf(
            "old_level" to oldLevel,
            "new_level" to newLevel,
            "action" to direction,
        )
    )
}

private fun getMaximumMeditationPoints(
    todayOffset: Int,
    dayCompletionMap: Map<Int, Map<String, Float>>
): Int {
    val meditationPointBreakDowns = mutableListOf<Int>()

    var totalMeditations = 0
    var daysSinceLastMeditation = 0

    // Counts days 1 through todayOffset - 1, so today is excluded; a todayOffset of 1 or less
    // returns the default.
    for (day in 1 until todayOffset) {
        val meditations = dayCompletionMap.meditationsOn(day)

        if (meditations == 0) {
            daysSinceLastMeditation++
        } else {
            totalMeditations += meditations
            daysSinceLastMeditation = 0
        }

        // every full week without meditations costs a point
        if (daysSinceLastMeditation > 0 && daysSinceLastMeditation % 7 == 0) {
            // The gap counter resets, so 14 empty days in a row give two -1 entries.
            meditationPointBreakDowns.add(-1)
            daysSinceLastMeditation = 0
        }

        // When the running total reaches 10 or more it adds total / 10 and drops the remainder; 23
        // meditations give +2.
        if (totalMeditations > 0 && totalMeditations >= 10) {
            totalMeditations /= 10
            meditationPointBreakDowns.add(totalMeditations)
            totalMeditations = 0
        }
    }

    var maxPoints = MeditationCohortUtils.defaultMedMaxPoints
    // Clamping at every step keeps the result at or above the default; entries [-1, +2] give
    // default + 2.
    meditationPointBreakDowns.forEach { points ->
        maxPoints = max(maxPoints + points, MeditationCohortUtils.defaultMedMaxPoints)
    }
    return maxPoints
}
