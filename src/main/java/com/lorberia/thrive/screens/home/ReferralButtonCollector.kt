/*
 * Collects the view model's referral-button visibility flow and applies the newest value,
 * cancelling any unfinished apply when another value arrives.
 */
package com.lorberia.thrive.screens.home

import kotlinx.coroutines.flow.collectLatest

suspend fun HomeActivity.collectReferralButtonVisibility() {
    getViewModelOf().referralButtonVisible.collectLatest {
        setReferralButtonVisibility(
            it,
        )
    }
}
