/*
 * Collects the view model's reminders flow and applies each reminder to the activity.
 * collectLatest cancels an unfinished handler when a newer reminder arrives, and the call suspends
 * for as long as the flow runs.
 */
package com.lorberia.thrive.screens.content

import kotlinx.coroutines.flow.collectLatest

internal class ContentFlowActivityOnCreate4(
    private val vm: ContentFlowViewModel,
    private val activity: ContentFlowActivity,
) {
    suspend operator fun invoke() {
        vm.reminders.collectLatest { ContentFlowActivityOnCreate41(activity)(it) }
    }
}
