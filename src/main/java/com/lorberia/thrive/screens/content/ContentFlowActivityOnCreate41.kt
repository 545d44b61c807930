/*
 * Loads one reminder into the activity's ritual view model as the draft and switches that view
 * model to edit mode.
 */
package com.lorberia.thrive.screens.content

import com.lorberia.thrive.models.ritual.UserReminder
import com.lorberia.thrive.screens.ritualsetup.RitualFlowViewModel

internal class ContentFlowActivityOnCreate41(
    private val activity: ContentFlowActivity,
) {
    suspend operator fun invoke(reminder: UserReminder) {
        activity.viewModelDelegate.value.run {
            // The draft is assigned before the mode changes, so code that reacts to EDIT and reads
            // the draft finds the new reminder.
            reminderDraft.value = reminder
            modeState.value = RitualFlowViewModel.Mode.EDIT
        }
    }
}
