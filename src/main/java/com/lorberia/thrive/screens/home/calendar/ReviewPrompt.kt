/*
 * Shows the in-app review prompt after a one-second wait when a validated trigger arrives while
 * today is selected, unless it was already shown today or the card was dismissed.
 */
package com.lorberia.thrive.screens.home.calendar

import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.store.SharedPrefManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

internal suspend fun CalendarDailyViewBindingFragment.observeReviewPrompt() {
    // collectLatest cancels a pending delay when a newer trigger arrives.
    homeViewModel.inAppReviewTrigger.collectLatest { isValidated ->
        if (selectedOffset != todayOffset || !isValidated) return@collectLatest
        val inAppReviewShownOn =
            SharedPrefManager.getLong(prefManager2.preferences, "KEY_IN_APP_REVIEW_SHOWN_ON", 0L)
        if (Utils.isTodayMillis(inAppReviewShownOn)) return@collectLatest
        if (SharedPrefManager.getBoolean(prefManager2.preferences, "KEY_REVIEW_CARD_DISMISSED", false)) return@collectLatest
        delay(1000L)
        showInAppReview(true)
    }
}
