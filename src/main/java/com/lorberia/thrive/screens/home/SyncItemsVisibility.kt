/*
 * Works out which home-screen cards, tabs and buttons to show from the user's meditation progress,
 * saves the results in shared preferences and pushes them to the view model's flows. Two progress
 * counts are loaded concurrently, each floored at one less than the active meditation day, and
 * then compared with the day thresholds passed in. Most tab and button flags are OR-ed with their
 * stored value, so once one turns on it stays on. Several flows read back the keys written earlier
 * in the same block, so the saves must come before the flow updates.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.domain.model.user.meditationsOn
import com.lorberia.thrive.models.preferences.SkillLevel
import com.lorberia.thrive.store.SharedPrefManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

private suspend fun CoroutineScope.syncItemsVisibility(
    sharedPref: SharedPrefManager,
    accountTabDay: Int,
    coachingTabDay: Int,
    referralButtonDay: Int,
    newActivity: String,
    viewModel: HomeViewModel,
    mForestShareDay: Int,
) {
    // Both calls run in parallel in the receiver scope, and awaitAll keeps their order, so index 0
    // holds completed days and index 1 holds the number of days.
    val activities = listOf(
        async { viewModel.getCompletedDays() },
        async { viewModel.getNumberOfDays() },
    ).awaitAll()
    // For example, if activeMeditationDay is 5 and getCompletedDays returns 2, completedDay
    // becomes 4. A larger returned value is kept as it is.
    val completedDay = activities[0].coerceAtLeast(sharedPref.activeMeditationDay - 1)
    val numberOfDays = activities[1].coerceAtLeast(sharedPref.activeMeditationDay - 1)

    // The destructuring only renames the values: maxCompletedDay is completedDay and
    // meditationDoneCount is numberOfDays.
    val (maxCompletedDay, meditationDoneCount) = listOf(
        completedDay,
        numberOfDays,
    )

    val context = sharedPref.context
    val sharedPreferences = sharedPref.sharedPreferences

    SharedPrefManager.apply {
        // This flag stays on once set: after two meditations it stays true even if the count later
        // reads lower.
        saveBoolean(
            context,
            "KEY_SHOW_LIFETIME_CARD",
            readBoolean(
                context,
                "KEY_SHOW_LIFETIME_CARD",
                false,
            ) || meditationDoneCount >= 2,
        )

        newActivity.substring(1).toInt()

        val skillLevel = viewModel.sharedPref.skillLevel
        val hasKnownSkillLevel = skillLevel == SkillLevel.Levels.ONE.skillValue ||
            skillLevel == SkillLevel.Levels.TWO.skillValue ||
            skillLevel == SkillLevel.Levels.THREE.skillValue ||
            skillLevel == SkillLevel.Levels.FOUR.skillValue

        // For the account tab, the earlier state comes from sharedPref.hasAccountTab rather than
        // from the stored key.
        saveBoolean(context, "ACCOUNT_TAB", sharedPref.hasAccountTab || maxCompletedDay >= accountTabDay)
        saveBoolean(
            context,
            "COACHING_TAB",
            sharedPreferences.getBoolean("COACHING_TAB", false) || maxCompletedDay >= coachingTabDay,
        )
        saveBoolean(
            context,
            "REFERRAL_BUTTON",
            sharedPreferences.getBoolean("REFERRAL_BUTTON", false) || maxCompletedDay >= referralButtonDay,
        )

        val hasNewSignUp = sharedPreferences.getBoolean("IS_NEW_SIGN_UP", true)

        // IS_NEW_SIGN_UP defaults to true when it is missing. New sign-ups also need the remote
        // monetization flag, so a new sign-up with that flag off stores false even when
        // hasPathsButton is true.
        saveBoolean(
            context,
            "PATHS_BUTTON",
            if (hasNewSignUp)
                ThriveApplication.remoteConfig.getBoolean("monetization_enabled") &&
                    (sharedPref.hasPathsButton || meditationDoneCount >= 1)
            else
                sharedPref.hasPathsButton || meditationDoneCount >= 1,
        )

        // The duration button is always stored as hidden.
        sharedPreferences.getBoolean("DURATION_BUTTON", false)
        saveBoolean(context, "DURATION_BUTTON", false)

        // Unlike the tabs above, this threshold is compared against meditationDoneCount, not
        // maxCompletedDay.
        saveBoolean(
            context,
            "FOREST_SHARE",
            sharedPreferences.getBoolean("FOREST_SHARE", false) || meditationDoneCount >= mForestShareDay,
        )
        // This flag is not kept from earlier runs and is recomputed each time. It is true for
        // counts 3 through 31 inclusive, so a count of 32 clears it.
        saveBoolean(context, "KEY_SHOW_REVIEW_CARD", meditationDoneCount in 3..31)

        // A value of -1 means no offset has been recorded.
        val lastShownDate = readLong(context, "KEY_DISCOUNT_SHOWN_ON_OFFSET", -1L)
        val discountCardShownOnce =
            lastShownDate != -1L && ((viewModel.goalsRefreshOffset - lastShownDate) >= 2L)
        // The card needs 14 or more meditations and at least two Paths tab visits. It is withheld
        // when an offset is recorded and lies 2 or more behind goalsRefreshOffset. For example,
        // last shown at 10 with a current offset of 12 withholds it, while a current offset of 11
        // does not.
        viewModel.discountCardFlow.value =
            meditationDoneCount >= 14 &&
                readInt("KEY_PATHS_TAB_VISITED_COUNT", 0, context) >= 2 &&
                !discountCardShownOnce

        val lastFreeTrialIntroShownOn = readLong(
            context,
            "KEY_LAST_FREE_TRIAL_INTRO_SHOWN_ON_OFFSET",
            -1L,
        )
        // The extension takes a nullable receiver, so it is still called when the state or its
        // metadata is null.
        val meditationsToday = (viewModel.homeActivityState.value?.userProgressMetaData)
            .meditationsOn(viewModel.goalsRefreshOffset)
        // For example, a count of 7 with at least one meditation today and a last-shown offset
        // below the current one shows the intro. Once the stored offset reaches the current one,
        // the intro stays hidden for that offset.
        val shouldShowFreeTrialIntro =
            listOf(3, 7, 11, 20, 30, 50).contains(meditationDoneCount) &&
                meditationsToday > 0 &&
                lastFreeTrialIntroShownOn < viewModel.goalsRefreshOffset

        viewModel.freeTrialIntroFlow.value = shouldShowFreeTrialIntro

        // The nudge is true only at exactly 10 or 30 meditations.
        viewModel.reminderNudgeFlow.value = listOf(10, 30).contains(meditationDoneCount)

        viewModel.showMonetizationFlow.value = sharedPref.hasAccountTab

        viewModel.coachingTabFlow.value = sharedPreferences.getBoolean("COACHING_TAB", false)

        viewModel.referralButtonFlow.value = sharedPreferences.getBoolean("REFERRAL_BUTTON", false)

        // This flow combines hasPathsButton with the sign-up and remote-config checks. Unlike the
        // stored PATHS_BUTTON, the meditation count plays no part here.
        viewModel.monetizationEnabledFlow.value =
            sharedPref.hasPathsButton && (sharedPreferences.getBoolean("IS_NEW_SIGN_UP", true).not() ||
                ThriveApplication.remoteConfig.getBoolean("monetization_enabled"))

        viewModel.forestShareFlow.value = sharedPreferences.getBoolean("FOREST_SHARE", false)

        // The review card shows only while it is flagged and has not been dismissed.
        viewModel.reviewCardFlow.value =
            readBoolean(context, "KEY_SHOW_REVIEW_CARD", false) &&
                !readBoolean(context, "KEY_REVIEW_CARD_DISMISSED", false)

        viewModel.lifetimeCardFlow.value = readBoolean(context, "KEY_SHOW_LIFETIME_CARD", false)
    }
}
