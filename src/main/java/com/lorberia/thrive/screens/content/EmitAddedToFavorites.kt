/*
 * Emits a success event that pairs true with the current reward's title and a line saying it was
 * added to favorites.
 */
package com.lorberia.thrive.screens.content

import com.lorberia.thrive.helpers.RewardHelper

internal suspend fun ContentFlowViewModel.emitAddedToFavorites() {
    eventFlow.emit(
        true to RewardHelper.currentReward().title + "\nadded to your favorites"
    )
}
