/*
 * Emits null into the given collector and returns whatever emit returns.
 */
package com.lorberia.thrive.screens.content

class TodayMeditationTaskContinuation(
    private val collector: TodayMeditationTaskCollector
) {
    var result: Any? = null

    suspend fun invokeSuspend() = collector.emit(null)
}
