package com.lorberia.thrive.screens.home.calendar.compose.meditations

import androidx.compose.runtime.Stable
import com.lorberia.thrive.domain.model.home.MeditationTaskModel
import com.lorberia.thrive.screens.home.journeys.util.SubscriptionTier

/** The meditations of the selected day and the tier that decides which of them are open. */
@Stable
data class MeditationUiState(
    val meditations: List<MeditationTaskModel>,
    val tier: SubscriptionTier,
    val isToday: Boolean,
)

/** What the user does with a meditation tile of the home screen. */
sealed interface MeditationUiEvent {
    data class MeditationClick(val position: Int, val task: MeditationTaskModel, val buttonText: String) : MeditationUiEvent
    data class LockedMeditationClick(val task: MeditationTaskModel) : MeditationUiEvent
}
