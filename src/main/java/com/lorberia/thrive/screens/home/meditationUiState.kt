/*
 * Builds the meditation card state from the home activity's tasks. It keeps only
 * MeditationTaskModel items and marks whether the selected day offset equals today's.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.domain.model.home.MeditationTaskModel
import com.lorberia.thrive.screens.home.calendar.compose.meditations.MeditationUiState
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier

fun HomeViewModel.meditationUiState(
    homeActivityState: HomeViewModel.HomeActivityState,
    currentSubscriptionTier: SubscriptionTier,
): MeditationUiState? {
    // Null tasks give a null state, while an empty task list still gives a state with no
    // meditations.
    return homeActivityState.meditationTasks?.let {
        MeditationUiState(
            meditations = it.filterIsInstance<MeditationTaskModel>(),
            tier = currentSubscriptionTier,
            isToday = selectedDayOffset == todayDayOffset
        )
    }
}
