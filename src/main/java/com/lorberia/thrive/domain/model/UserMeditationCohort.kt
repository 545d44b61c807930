/*
 * Picks a meditation cohort from a skill-level code and a points total, along with a duration
 * offset taken from the range tables in MeditationCohortUtils. Zero or positive points always
 * yield Regular with offset 0. Only a negative total selects a numbered cohort.
 */
package com.lorberia.thrive.domain.model

sealed class UserMeditationCohort(val durationOffset: Int = 0) {
    object Regular : UserMeditationCohort()

    data class CohortOne(val offset: Int) : UserMeditationCohort(offset)
    data class CohortTwo(val offset: Int) : UserMeditationCohort(offset)
    data class CohortThree(val offset: Int) : UserMeditationCohort(offset)
    data class CohortFour(val offset: Int) : UserMeditationCohort(offset)

    companion object {
        fun getCurrentCohort(skillLevel: String, points: Int): UserMeditationCohort {
            return if (points >= 0) {
                Regular
            } else {
                when {
                    // Codes compare case-insensitively, so "SL4" matches. Any code other than sl2,
                    // sl3 or sl4 falls through to CohortOne.
                    skillLevel.equals("sl4", ignoreCase = true) -> {
                        // The offset comes from the first pair whose range contains points, so the
                        // order of the table decides overlaps. If no range contains the value,
                        // first throws NoSuchElementException.
                        val offset = MeditationCohortUtils.cohortFourRange.first { (range, _) ->
                            points in range
                        }.second
                        CohortFour(offset)
                    }
                    skillLevel.equals("sl3", ignoreCase = true) -> {
                        val offset = MeditationCohortUtils.cohortThreeRange.first { (range, _) ->
                            points in range
                        }.second
                        CohortThree(offset)
                    }
                    skillLevel.equals("sl2", ignoreCase = true) -> {
                        val offset = MeditationCohortUtils.cohortTwoRange.first { (range, _) ->
                            points in range
                        }.second
                        CohortTwo(offset)
                    }
                    else -> {
                        val offset = MeditationCohortUtils.cohortOneRange.first { (range, _) ->
                            points in range
                        }.second
                        CohortOne(offset)
                    }
                }
            }
        }
    }
}
