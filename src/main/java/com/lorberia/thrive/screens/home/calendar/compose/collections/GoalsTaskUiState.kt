package com.lorberia.thrive.screens.home.calendar.compose.collections

import com.lorberia.thrive.domain.model.home.BaseTaskModel
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier

/** The goal tasks of the selected day with the tier that decides which of them are open. */
data class GoalsTaskUiState(
    val goalTasks: List<BaseTaskModel>,
    val subscriptionTier: SubscriptionTier,
)
