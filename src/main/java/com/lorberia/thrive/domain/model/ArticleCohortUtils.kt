/*
 * Fixed scoring values for articles: rewards, a penalty, cohort switching thresholds, duration
 * bounds, and per-cohort points and durations, plus cohortOrder, which lists the sixteen cohort
 * stages in sequence.
 */
package com.lorberia.thrive.domain.model

object ArticleCohortUtils {
    const val BONUS_ARTICLE_REWARD = 2
    const val MAIN_ARTICLE_REWARD = 1
    const val MAIN_ARTICLE_PENALTY = 1

    const val KEY_MAIN_ARTICLE = "mainArticles"

    const val INTRA_COHORT_SWITCHING_THRESHOLD = 5
    const val INTER_COHORT_SWITCHING_THRESHOLD = 20

    const val MIN_ARTICLE_DURATION = 10
    const val MAX_ARTICLE_DURATION = 25

    /**
     * Built anew on each read: CohortOne levels 1 to 4, then CohortTwo, CohortThree and CohortFour
     * the same way, giving sixteen entries, so index 5 is CohortTwo(2).
     */
    val cohortOrder: List<UserArticleCohort>
        get() {
            val list = mutableListOf<UserArticleCohort>()
            repeat(4) {
                // repeat passes 0 to 3, so the added levels run 1 to 4.
                list.add(UserArticleCohort.CohortOne(it + 1))
            }
            repeat(4) {
                list.add(UserArticleCohort.CohortTwo(it + 1))
            }
            repeat(4) {
                list.add(UserArticleCohort.CohortThree(it + 1))
            }
            repeat(4) {
                list.add(UserArticleCohort.CohortFour(it + 1))
            }

            return list
        }

    /**
     * Across the four cohort objects, base and reward points rise by 10 per cohort and the
     * duration values run on from 1 to 16.
     */
    object CohortOne {
        const val BASE_POINTS = 0
        const val REWARD_POINTS = 0
        const val DURATION_ONE = 1
        const val DURATION_TWO = 2
        const val DURATION_THREE = 3
        const val DURATION_FOUR = 4
    }

    object CohortTwo {
        const val BASE_POINTS = 10
        const val REWARD_POINTS = 10
        const val DURATION_ONE = 5
        const val DURATION_TWO = 6
        const val DURATION_THREE = 7
        const val DURATION_FOUR = 8
    }

    object CohortThree {
        const val BASE_POINTS = 20
        const val REWARD_POINTS = 20
        const val DURATION_ONE = 9
        const val DURATION_TWO = 10
        const val DURATION_THREE = 11
        const val DURATION_FOUR = 12
    }

    object CohortFour {
        const val BASE_POINTS = 30
        const val REWARD_POINTS = 30
        const val DURATION_ONE = 13
        const val DURATION_TWO = 14
        const val DURATION_THREE = 15
        const val DURATION_FOUR = 16
    }
}
