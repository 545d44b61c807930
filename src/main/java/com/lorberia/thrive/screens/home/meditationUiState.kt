package com.lorberia.thrive.screens.home

import com.lorberia.thrive.screens.home.calendar.compose.meditations.MeditationUiState
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier

fun HomeViewModel.meditationUiState(
    homeActivityState: HomeViewModel.HomeActivityState,
    currentSubscriptionTier: SubscriptionTier?,
    evictedTasks: List<Task>
): MeditationUiState? {
    // Without meditation tasks there is no UI state, so callers get null.
    return homeActivityState.meditationTasks?.let {
        MeditationUiState(
            tasks = it,
            tier = currentSubscriptionTier,
            evictedTasks = evictedTasks,
            isJourneyIdChanged = goalsRefreshOffset == selectedDayOffset
        )
    }
}
