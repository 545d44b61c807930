/*
 * Meditation scoring values: a reward, a penalty, point bounds per skill-level cohort, and tables
 * mapping negative point ranges to values. The min and max getters read the user's skill level on
 * each access and return the matching cohort's bound.
 */
package com.lorberia.thrive.domain.model

import com.lorberia.thrive.domain.model.user.UserModel
import com.lorberia.thrive.models.preferences.SkillLevel
import com.lorberia.thrive.store.SharedPrefManager

object MeditationCohortUtils {
    const val MEDITATION_REWARD = 3
    const val MEDITATION_PENALTY = 1
    /**
     * Cohorts one and two share bounds of 1 and -10, cohort three uses 2 and -9, and cohort four
     * uses 3 and -9.
     */
    private const val COHORT_ONE_MAX_POINT = 1
    private const val COHORT_TWO_MAX_POINT = 1
    private const val COHORT_THREE_MAX_POINT = 2
    private const val COHORT_FOUR_MAX_POINT = 3

    private const val COHORT_ONE_MIN_POINT = -10
    private const val COHORT_TWO_MIN_POINT = -10
    private const val COHORT_THREE_MIN_POINT = -9
    private const val COHORT_FOUR_MIN_POINT = -9

    /**
     * Half-open ranges that together cover every Int below zero, each paired with a value; -5
     * falls in -6 until -4 and maps to -2, while 0 and above match no entry.
     */
    val cohortOneRange = listOf(
        (Int.MIN_VALUE until -8) to -3,
        (-8 until -6) to -2,
        (-6 until -4) to -2,
        (-4 until 0) to -1
    )

    val cohortTwoRange = listOf(
        (Int.MIN_VALUE until -9) to -2,
        (-9 until -6) to -2,
        (-6 until -3) to -2,
        (-3 until 0) to -1
    )

    val cohortThreeRange = listOf(
        (Int.MIN_VALUE until -8) to -2,
        (-8 until -5) to -2,
        (-5 until -2) to -2,
        (-2 until 0) to -1
    )

    val cohortFourRange = listOf(
        (Int.MIN_VALUE until -8) to -2,
        (-8 until -5) to -2,
        (-5 until -2) to -2,
        (-2 until 0) to -1
    )

    val minMedPoints: Int
        get() {
            val prefs = SharedPrefManager.getInstance().getUserPreferences()
            // Skill level comes from the preferences entry, then the stored meditation skill
            // level, then the default; an entry that is present but not a String throws
            // ClassCastException.
            val skillLevel: String = prefs[UserModel.UserPreferencesKeys.SkillLevel.key] as String?
                ?: SharedPrefManager.getInstance().getMeditationSkillLevel()
                ?: SkillLevel.DEFAULT.value

            return when {
                skillLevel.equals("sl4", ignoreCase = true) -> COHORT_FOUR_MIN_POINT
                skillLevel.equals("sl3", ignoreCase = true) -> COHORT_THREE_MIN_POINT
                skillLevel.equals("sl2", ignoreCase = true) -> COHORT_TWO_MIN_POINT
                else -> COHORT_ONE_MIN_POINT
            }
        }

    val defaultMedMaxPoints: Int
        get() {
            val prefs = SharedPrefManager.getInstance().getUserPreferences()
            val skillLevel: String = prefs[UserModel.UserPreferencesKeys.SkillLevel.key] as String?
                ?: SharedPrefManager.getInstance().getMeditationSkillLevel()
                ?: SkillLevel.DEFAULT.value

            // Matching ignores case, so "SL3" yields 2; any value other than sl2, sl3 or sl4 falls
            // to cohort one.
            return when {
                skillLevel.equals("sl4", ignoreCase = true) -> COHORT_FOUR_MAX_POINT
                skillLevel.equals("sl3", ignoreCase = true) -> COHORT_THREE_MAX_POINT
                skillLevel.equals("sl2", ignoreCase = true) -> COHORT_TWO_MAX_POINT
                else -> COHORT_ONE_MAX_POINT
            }
        }
}
