/*
 * Shows the shovel once the forest has at least three flowers, unless shovelHidden is set.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.screens.home.game.GameUtils

class ShovelVisible {

    operator fun invoke(forestInfo: GameUtils.ForestInfo?, shovelHidden: Boolean): Boolean {
        // A null forestInfo or null flowers list counts as zero flowers, so the shovel stays
        // hidden.
        val flowersCount = forestInfo?.flowers?.size ?: 0
        return flowersCount >= 3 && !shovelHidden
    }
}
