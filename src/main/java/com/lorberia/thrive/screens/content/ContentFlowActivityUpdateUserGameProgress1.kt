/*
 * Sends the activity's reward totals and game progress, together with the given updates, to the
 * view model for saving.
 */
package com.lorberia.thrive.screens.content

import com.lorberia.thrive.models.game.UserGameProgress

internal class ContentFlowActivityUpdateUserGameProgress1(
    private val activity: ContentFlowActivity,
    private val progressUpdates: Map<String?, Long?>,
) {
    suspend operator fun invoke() {
        ContentFlowActivity.getActivityViewModel(activity).updateUserRewardsAndStreaks(
            activity.rewardTotals?.mapValues { it.value ?: 0L } ?: emptyMap(),
            activity.gameProgress ?: UserGameProgress(),
            progressUpdates,
        )
    }
}
