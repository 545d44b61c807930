/*
 * Turns forest info into a shovel-unlock flag. It counts distinct tree ids, lets a debug option
 * stored in SharedPrefManager win, and otherwise unlocks at three or more.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.domain.model.debug.UnlockOption
import com.lorberia.thrive.screens.home.game.GameUtils
import com.lorberia.thrive.store.SharedPrefManager
import kotlinx.coroutines.flow.FlowCollector

// Maps each forest state to whether the shovel is unlocked
class ShovelUnlockCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<GameUtils.ForestInfo?> {
    override suspend fun emit(value: GameUtils.ForestInfo?) {
        // A null forest or tree map counts as 0, and duplicate ids count once, so ids A, A, B give
        // 2 and the shovel stays locked.
        val questsCompleted = value?.trees?.values?.distinctBy { it.id }?.size ?: 0
        val unlockOptions = SharedPrefManager.getInstance().getDebugUnlockOptions()
        val shouldUnlockShovel =
            unlockOptions[UnlockOption.SHOVEL] as Boolean? ?: (questsCompleted >= 3)
        downstream.emit(shouldUnlockShovel)
    }
}
