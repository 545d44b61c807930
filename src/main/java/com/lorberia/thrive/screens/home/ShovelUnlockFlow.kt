/*
 * Exposes a forest-info StateFlow as a Flow of shovel-unlock flags by wrapping each downstream
 * collector in a ShovelUnlockCollector.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.screens.home.game.GameUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.StateFlow

class ShovelUnlockFlow(
    private val source: StateFlow<GameUtils.ForestInfo?>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // A StateFlow never completes, so this collect runs until the caller's coroutine is
        // cancelled.
        source.collect(ShovelUnlockCollector(collector))
    }
}
