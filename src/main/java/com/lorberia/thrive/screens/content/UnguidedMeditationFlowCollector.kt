/*
 * Feeds each start-flag value to a new start collector; collectLatest cancels a still-running emit
 * when a newer value arrives.
 */
package com.lorberia.thrive.screens.content

import kotlinx.coroutines.flow.collectLatest

class UnguidedMeditationFlowCollector(
    private val model: UnguidedMeditationViewModel,
    private val activity: UnguidedMeditationActivity,
) {
    suspend fun start() {
        model.shouldStart.collectLatest { enabled -> UnguidedMeditationStartCollector(activity).emit(enabled) }
    }
}
