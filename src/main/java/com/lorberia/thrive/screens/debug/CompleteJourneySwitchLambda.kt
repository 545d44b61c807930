/*
 * Holds the arguments for the activity's CompleteJourneySwitch composable and forwards them when
 * invoked, so one journey's switch can be drawn from a stored object; the checked flag and toggle
 * callback pass through untouched.
 */
package com.lorberia.thrive.screens.debug

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel

internal class CompleteJourneySwitchLambda(
    private val activity: DebugActivity,
    private val modifier: Modifier,
    private val journey: UserJourneyModel,
    private val checked: Boolean,
    private val onToggle: (Boolean) -> Unit,
    private val changed: Int,
    private val defaults: Int,
) {
    @Composable
    operator fun invoke() {
        activity.CompleteJourneySwitch(modifier, journey, checked, onToggle)
    }
}
