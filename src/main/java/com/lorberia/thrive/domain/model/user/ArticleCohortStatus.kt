/*
 * Mutable article-cohort state for a user, with a check for whether the points are high enough to
 * move up.
 */
package com.lorberia.thrive.domain.model.user

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.lorberia.thrive.domain.model.ArticleCohortUtils
import com.lorberia.thrive.domain.model.UserArticleCohort
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class ArticleCohortStatus(
    var currentPoints: Int = 10,
    var currentCohort: Int = 2,
    var actionLogs: List<ActionLog> = emptyList(),
) : Parcelable {
    fun shouldUpgrade(): Boolean {
        val matchingCohort = UserArticleCohort.getMatchingLevel(
            currentCohort,
            currentPoints
        )
        // An upgrade needs points at or above the matched level's basePoints plus the switching
        // threshold; with basePoints 100 and a threshold of 20, 120 points returns true and 119
        // returns false.
        return currentPoints >= (matchingCohort.basePoints + ArticleCohortUtils.INTER_COHORT_SWITCHING_THRESHOLD)
    }
}
