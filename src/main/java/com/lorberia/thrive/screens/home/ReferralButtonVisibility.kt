/*
 * Passes the visibility flag unchanged to the activity's setReferralButtonVisible.
 */
package com.lorberia.thrive.screens.home

fun HomeActivity.setReferralButtonVisibility(
    isVisible: Boolean,
) {
    setReferralButtonVisible(isVisible)
}
