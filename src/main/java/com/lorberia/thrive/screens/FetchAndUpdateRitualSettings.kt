/*
 * Loads all of the user's reminders as a flow and passes each emitted result to a
 * RitualSettingsCollector, suspending until the flow completes.
 */
package com.lorberia.thrive.screens

import com.lorberia.thrive.domain.usecase.reminder.GetAllUserRemindersUseCase
import kotlin.coroutines.EmptyCoroutineContext

suspend fun SplashScreenViewModel.updateRitualSettings() {
    getAllUserRemindersUseCase.invokeWithFlow(
        GetAllUserRemindersUseCase.Params()
    )
        .collect(
            RitualSettingsCollector(EmptyCoroutineContext, this)
        )
}
