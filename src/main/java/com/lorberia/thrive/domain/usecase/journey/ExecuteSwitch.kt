/*
 * Runs the progress reset, both journey switches and the active-batch update concurrently in one
 * coroutine scope, then waits for all four before returning true.
 */
package com.lorberia.thrive.domain.usecase.journey

import com.lorberia.thrive.common.utils.TimeLogger
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

internal suspend fun JourneySwitchUseCase.executeSwitch(
    parameters: JourneySwitchUseCase.Params,
    shouldRestart: Boolean
): Boolean {
    return coroutineScope {
        val progressAsync = async {
            progressAsync(shouldRestart, parameters)
        }
        val articleSwitchedDeferred = async {
            articleSwitchedDeferred(parameters)
        }
        val meditationSwitchedDeferred = async {
            meditationSwitchedDeferred(parameters)
        }
        val userUpdate = async {
            userUpdate(parameters)
        }
        // This runs before any await, so local completion is signalled while the four jobs may
        // still be running.
        parameters.onLocalCompletion(true)

        TimeLogger.logMessage(ExecuteBeforeAwait)
        // awaitAll rethrows the first failure, so the function returns true only after every job
        // has finished.
        listOf(
            articleSwitchedDeferred,
            meditationSwitchedDeferred,
            userUpdate,
            progressAsync,
        ).awaitAll()
        TimeLogger.logMessage(ExecuteAfterAwait)
        TimeLogger.logMessage(ExecuteEnd)
        true
    }
}
