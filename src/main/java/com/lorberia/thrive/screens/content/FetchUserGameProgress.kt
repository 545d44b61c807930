/*
 * Keeps selectedTree in step with the current user's game progress by collecting the successful
 * values from the use case's flow.
 */
package com.lorberia.thrive.screens.content

import com.lorberia.thrive.CurrentUserIdProvider
import com.lorberia.thrive.data.getSuccessDataFlow
import com.lorberia.thrive.domain.usecase.usergameprogress.GetUserGameProgressUseCase
import kotlinx.coroutines.flow.collectLatest

suspend fun UnguidedMeditationViewModel.fetchUserGameProgress() {
        // collectLatest is terminal, so this call suspends until the flow completes.
        getUserGameProgressUseCase.invokeWithFlow(
            GetUserGameProgressUseCase.Params(userId = CurrentUserIdProvider.getCurrentUserId())
        ).getSuccessDataFlow().collectLatest { selectedTree.value = it }
    }
