/*
 * Reacts to a change in favorite state. It sets the favorite button icon to filled or empty and,
 * unless the activity was opened from a widget, also updates the current reward task's favorite
 * flag.
 */
package com.lorberia.thrive.screens.content

import com.lorberia.thrive.R
import com.lorberia.thrive.helpers.RewardHelper

internal class ContentFlowActivityObserverLiveData9(
    private val activity: ContentFlowActivity,
) : (Boolean) -> Unit {
    override fun invoke(isFavorite: Boolean) {
        // Widget launches skip the reward task, so in that case only the button shows the new
        // state.
        if (!activity.isFromWidget) {
            RewardHelper.getCurrentTask().isTaskFavorite = isFavorite
        }
        activity.favoriteButton.setImageResource(if (isFavorite) R.drawable.ic_favorite_filled else R.drawable.ic_favorite_empty)
    }
}
