package com.lorberia.thrive.screens.home.calendar

import android.content.Intent
import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.domain.model.user.meditationsOn
import com.lorberia.thrive.domain.model.user.totalMeditations
import com.lorberia.thrive.screens.intro.SignupPromptActivity

/**
 * Launches the sign-up prompt for an anonymous user with at least three meditations in total and
 * meditations on the current day, while today is selected and the prompt has not been shown for
 * today's offset yet.
 */
internal fun CalendarDailyViewBindingFragment.checkSignupPrompt(completionMap: Map<Int, Map<String, Float>>?) {
    // A null map counts as zero meditations.
    val hasMinMeditation = completionMap.totalMeditations() >= 3
    val isTodaySelected = todayOffset == selectedOffset
    // The stored offset defaults to -1, so the prompt is allowed on any non-negative offset until
    // it is first recorded.
    val isAllowed = sharedPrefManager.preferences.getLong(
        "KEY_SIGN_UP_SCREEN_SHOWN_ON_OFFSET",
        -1
    ) < todayOffset && hasMinMeditation && isTodaySelected
    // The map is keyed by offset plus one, the same shift used for the multiplier lookup.
    val hasTomorrowMeditation = completionMap.meditationsOn(todayOffset + 1) > 0
    // A signed-out user, with no current user, is treated as not anonymous and gets no prompt.
    val isAnonymousUser = FirebaseAuth.getInstance().currentUser?.isAnonymous ?: false
    if (hasTomorrowMeditation && isAllowed && isAnonymousUser) {
        // The offset is recorded before launching, so the prompt shows at most once per day
        // offset.
        sharedPrefManager.putLongValue(todayOffset.toLong(), "KEY_SIGN_UP_SCREEN_SHOWN_ON_OFFSET")
        startActivity(Intent(requireContext(), SignupPromptActivity::class.java))
    }
}
