/*
 * Applies a favorite flag by recording it on the current reward task, if there is one, and showing
 * the matching selected or plain icon on both favorite buttons.
 */
package com.lorberia.thrive.common.ui.content.fragment

import com.lorberia.thrive.R
import com.lorberia.thrive.helpers.RewardHelper

internal class ContentAudioFavoriteHandler(private val fragment: ContentAudioFragment) :
    (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // With no current task, only the icons change.
        RewardHelper.currentTask?.setTaskFavorite(value)
        val favoriteIconResId =
            if (value) R.drawable.ic_favorite_selected_24dp else R.drawable.ic_favorite_24dp
        fragment.binding.favoriteButton.setImageResource(favoriteIconResId)
        fragment.binding.controlsLayout.favoriteLayout.favoriteIcon.setImageResource(favoriteIconResId)
    }
}
