/*
 * After a 400 ms delay, shows the journey tab badge and selects the discover tab.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.R
import com.lorberia.thrive.databinding.ActivityHomeBinding
import kotlinx.coroutines.delay

private suspend fun selectDefaultTab(
    activity: HomeActivity, model: HomeViewModel,
    binding: ActivityHomeBinding
) {
    // If the calling coroutine is cancelled within these 400 ms, none of the changes below happen.
    delay(400)
    activity.setNavBadgeVisible(R.id.title_journey, true)
    model.selectedTabResId = R.id.title_discover
    binding.bottomNavigation.selectedItemId = R.id.title_discover
}
