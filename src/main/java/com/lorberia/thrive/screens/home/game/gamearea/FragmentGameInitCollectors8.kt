/*
 * Refreshes user game stats on each meditation minutes emission while resumed; collectLatest
 * cancels a still-suspended refresh when a newer value arrives.
 */
package com.lorberia.thrive.screens.home.game.gamearea

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.collectLatest

private suspend fun FragmentGame.initCollectors8() {
    repeatOnLifecycle(Lifecycle.State.RESUMED) {
        homeViewModel.meditationMinutesState.collectLatest {
            updateUserGameStats()
        }
    }
}
