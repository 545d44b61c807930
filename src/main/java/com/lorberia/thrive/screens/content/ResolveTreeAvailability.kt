/*
 * Picks a tree's availability from whether it is the current tree, already unlocked or free, and
 * whether the user's HC reward balance covers its unlock cost.
 */
package com.lorberia.thrive.screens.content

import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.models.forest.QueueObject
import com.lorberia.thrive.models.game.RewardType
import com.lorberia.thrive.models.game.UserGameProgress

private fun UnguidedMeditationViewModel.resolveTreeAvailability(
    trees: List<*>,
    item: QueueObject,
    progress: UserGameProgress?,
    isCurrentTree: Boolean
): UnguidedMeditationViewModel.TreeAvailability {
    // Branches are checked in order, so the current tree is CURRENT whatever its unlock state.
    return when {
        isCurrentTree -> UnguidedMeditationViewModel.TreeAvailability.CURRENT
        // A missing progress or HC entry counts as a balance of 0, and a null cost throws at
        // requireNotNull; a balance of 50 against a cost of 40 gives LOCKED.
        Utils.isUnlockedObject(item.id) || item.unlockCost == 0L ->
            UnguidedMeditationViewModel.TreeAvailability.UNLOCKED
        (progress?.rewardQty?.get(RewardType.HC.toString())
            ?: 0L) >= requireNotNull(item.unlockCost) ->
            UnguidedMeditationViewModel.TreeAvailability.LOCKED
        else -> UnguidedMeditationViewModel.TreeAvailability.UNAFFORDABLE
    }
}
