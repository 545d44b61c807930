package com.lorberia.thrive.screens.home

import kotlinx.coroutines.flow.collectLatest

/**
 * Collector for [HomeActivity.getViewModel]'s home load order flow.
 *
 * Refreshes the bottom navigation when the load order changes
 */
class LoadOrderCollector(
    private val activity: HomeActivity
) {

    suspend operator fun invoke() {
        activity.viewModel.loadOrderState.collectLatest { onboardingState ->
            val bottomNav = onboardingState.bottomNav
            // Only the bottom navigation part of each load order emission is used.
            activity.refreshBottomNav(bottomNav)
        }
    }
}
