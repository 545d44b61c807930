/*
 * Puts a meditation event on the view model's event channel and suspends until the send completes.
 */
package com.lorberia.thrive.screens.content

private suspend fun UnguidedMeditationViewModel.sendEventBlock(
    event: UnguidedMeditationViewModel.MeditationEvent
) {
    meditationEventChannel.send(event)
}
