package com.lorberia.thrive.domain.model

import kotlin.math.max
import kotlin.math.min

sealed class UserArticleCohort(
    val level: Int,
    val basePoints: Int,
    val minimumDuration: Int,
    val maximumDuration: Int,
    val currentDuration: Int = minimumDuration,
    val rewardsPoints: Int = basePoints
) {

    /**
     * Moves to the next entry in the cohort order.
     * Returns the same cohort if already at the last entry.
     */
    fun nextLevel(): UserArticleCohort {
        return if (this == ArticleCohortUtils.cohortOrder.last()) {
            this
        } else {
            // Lookup relies on data class equality, so the cohort must appear in the order list
            // with the same cohortLevel, otherwise indexOf returns -1 and the first entry is
            // returned.
            val currentLastIndex = ArticleCohortUtils.cohortOrder.indexOf(this)
            ArticleCohortUtils.cohortOrder[currentLastIndex + 1]
        }
    }

    /**
     * Moves to the previous entry in the cohort order.
     * Returns the same cohort if already at the first entry.
     */
    fun previousLevel(): UserArticleCohort {
        return if (this == ArticleCohortUtils.cohortOrder.first()) {
            this
        } else {
            val currentLastIndex = ArticleCohortUtils.cohortOrder.indexOf(this)
            ArticleCohortUtils.cohortOrder[currentLastIndex - 1]
        }
    }

    /**
     * The cohortLevel is expected to be 1 to 4 so that currentDuration stays between the minimum
     * and maximum durations.
     */
    data class CohortFour(
        private val cohortLevel: Int
    ) : UserArticleCohort(
        level = 4,
        basePoints = 30,
        minimumDuration = 13,
        maximumDuration = 16,
        currentDuration = 13 + cohortLevel - 1,
        rewardsPoints = 30
    )

    data class CohortThree(
        private val cohortLevel: Int
    ) : UserArticleCohort(
        level = 3,
        basePoints = 20,
        minimumDuration = 9,
        maximumDuration = 12,
        currentDuration = 9 + cohortLevel - 1,
        rewardsPoints = 20
    )

    data class CohortTwo(
        private val cohortLevel: Int
    ) : UserArticleCohort(
        level = 2,
        basePoints = 10,
        minimumDuration = 5,
        maximumDuration = 8,
        currentDuration = 5 + cohortLevel - 1,
        rewardsPoints = 10
    )

    data class CohortOne(
        private val cohortLevel: Int
    ) : UserArticleCohort(
        level = 1,
        basePoints = 0,
        minimumDuration = 1,
        maximumDuration = 4,
        currentDuration = 1 + cohortLevel - 1,
        rewardsPoints = 0
    )

    companion object {
        fun getMatchingLevel(currentCohortLevel: Int, points: Int): UserArticleCohort {
            return when (currentCohortLevel) {
                1 -> {
                    // Each 5 points moves one step up within the cohort, capped at 4; for example
                    // 12 points gives 12 / 5 + 1 = 3, so the current duration is 1 + 3 - 1 = 3.
                    val level = max(0, points) / 5 + 1
                    CohortOne(min(4, level))
                }

                2 -> {
                    // Points below this cohort's base of 10 count as zero; for example 27 points
                    // gives (27 - 10) / 5 + 1 = 4.
                    val level = max(points - 10, 0) / 5 + 1
                    CohortTwo(min(4, level))
                }

                3 -> {
                    val level = max(points - 20, 0) / 5 + 1
                    CohortThree(min(4, level))
                }

                else -> {
                    val level = max(points - 30, 0) / 5 + 1
                    CohortFour(min(4, level))
                }
            }
        }
    }
}
