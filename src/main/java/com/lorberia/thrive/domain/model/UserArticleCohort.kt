/*
 * Models four article cohorts. Each takes fixed points and duration bounds from
 * ArticleCohortUtils, plus a sub-level that shifts its current duration. getMatchingLevel turns a
 * cohort number and a points total into a cohort with a sub-level from 1 to 4. nextLevel and
 * previousLevel step through ArticleCohortUtils.cohortOrder by position.
 */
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
        // This check and indexOf below both use data class equality, which compares only the class
        // and cohortLevel, so any cohort with the same sub-level as an entry in the order is
        // found.
        return if (this == ArticleCohortUtils.cohortOrder.last()) {
            this
        } else {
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
     * currentDuration rises by one for each sub-level above 1, so cohortLevel 3 gives DURATION_ONE
     * + 2. rewardsPoints comes from REWARD_POINTS rather than the basePoints default. The three
     * cohorts below follow the same pattern.
     */
    data class CohortFour(
        private val cohortLevel: Int
    ) : UserArticleCohort(
        level = 4,
        basePoints = ArticleCohortUtils.CohortFour.BASE_POINTS,
        minimumDuration = ArticleCohortUtils.CohortFour.DURATION_ONE,
        maximumDuration = ArticleCohortUtils.CohortFour.DURATION_FOUR,
        currentDuration = ArticleCohortUtils.CohortFour.DURATION_ONE + cohortLevel - 1,
        rewardsPoints = ArticleCohortUtils.CohortFour.REWARD_POINTS
    )

    data class CohortThree(
        private val cohortLevel: Int
    ) : UserArticleCohort(
        level = 3,
        basePoints = ArticleCohortUtils.CohortThree.BASE_POINTS,
        minimumDuration = ArticleCohortUtils.CohortThree.DURATION_ONE,
        maximumDuration = ArticleCohortUtils.CohortThree.DURATION_FOUR,
        currentDuration = ArticleCohortUtils.CohortThree.DURATION_ONE + cohortLevel - 1,
        rewardsPoints = ArticleCohortUtils.CohortThree.REWARD_POINTS
    )

    data class CohortTwo(
        private val cohortLevel: Int
    ) : UserArticleCohort(
        level = 2,
        basePoints = ArticleCohortUtils.CohortTwo.BASE_POINTS,
        minimumDuration = ArticleCohortUtils.CohortTwo.DURATION_ONE,
        maximumDuration = ArticleCohortUtils.CohortTwo.DURATION_FOUR,
        currentDuration = ArticleCohortUtils.CohortTwo.DURATION_ONE + cohortLevel - 1,
        rewardsPoints = ArticleCohortUtils.CohortTwo.REWARD_POINTS
    )

    data class CohortOne(
        private val cohortLevel: Int
    ) : UserArticleCohort(
        level = 1,
        basePoints = ArticleCohortUtils.CohortOne.BASE_POINTS,
        minimumDuration = ArticleCohortUtils.CohortOne.DURATION_ONE,
        maximumDuration = ArticleCohortUtils.CohortOne.DURATION_FOUR,
        currentDuration = ArticleCohortUtils.CohortOne.DURATION_ONE + cohortLevel - 1,
        rewardsPoints = ArticleCohortUtils.CohortOne.REWARD_POINTS
    )

    companion object {
        fun getMatchingLevel(currentCohortLevel: Int, points: Int): UserArticleCohort {
            return when (currentCohortLevel) {
                1 -> {
                    // Cohort one counts points from zero, and a negative total clamps to 0, which
                    // gives sub-level 1. With a threshold of 10, 27 points give 27 / 10 + 1 = 3.
                    val level = max(0, points) / ArticleCohortUtils.INTRA_COHORT_SWITCHING_THRESHOLD + 1
                    CohortOne(min(4, level))
                }

                2 -> {
                    // Only the points above the cohort's base count. With a base of 100 and a
                    // threshold of 10, 135 points give 35 / 10 + 1 = 4, and min caps any higher
                    // total at 4.
                    val level = max(points - ArticleCohortUtils.CohortTwo.BASE_POINTS, 0) / ArticleCohortUtils.INTRA_COHORT_SWITCHING_THRESHOLD + 1
                    CohortTwo(min(4, level))
                }

                3 -> {
                    val level = max(points - ArticleCohortUtils.CohortThree.BASE_POINTS, 0) / ArticleCohortUtils.INTRA_COHORT_SWITCHING_THRESHOLD + 1
                    CohortThree(min(4, level))
                }

                else -> {
                    // Any cohort number other than 1, 2 or 3, including 0 or a negative number,
                    // lands here.
                    val level = max(points - ArticleCohortUtils.CohortFour.BASE_POINTS, 0) / ArticleCohortUtils.INTRA_COHORT_SWITCHING_THRESHOLD + 1
                    CohortFour(min(4, level))
                }
            }
        }
    }
}
