package com.lorberia.thrive.screens.home

fun HomeActivity.setReferralButtonVisibility(
    it: Boolean,
) {
    // Passes the flag straight through to the activity's own setter.
    setReferralButtonVisible(it)
}
