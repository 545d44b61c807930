package com.lorberia.thrive.screens.content

/**
 * No-op callback for [ContentFlowViewModel.addTaskToUserJourney].
 */
internal object AddTaskToUserJourneyNoOp : () -> Unit {
    /**
     * Does nothing, for callers that need no success action.
     */
    override fun invoke(): Unit = Unit
}
