/*
 * Returns a callback that stores the received progress as userGameProgress, then calls
 * updateItems.
 */
package com.lorberia.thrive.common.ui.content.fragment

import com.lorberia.thrive.models.game.UserGameProgress

internal fun ContentAudioFragment.pagerProgressHandler(): (UserGameProgress) -> Unit = { progress ->
    userGameProgress = progress
    updateItems()
}
