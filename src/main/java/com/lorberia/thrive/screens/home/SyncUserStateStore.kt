/*
 * Fetches the user's state store through the view model's use case and merges the returned map
 * into the shared StateStore entries. Failures change no entries.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.ui.content.state.StateStore
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.usecase.stateStore.GetStateStoreUseCase

internal suspend fun syncUserStateStore(viewModel: HomeViewModel) {
    val response = viewModel.getStateStoreUseCase.invoke(GetStateStoreUseCase.Params())

    when (response) {
        is Result.Failure -> {
            // Only the no-internet failure is passed to the application's handler.
            if (response.exception == AtomException.NoInternetException) {
                ThriveApplication.handleException(AtomException.NoInternetException)
            } else {
                response.exception
            }
        }
        is Result.Loading -> {}
        is Result.Success -> {
            // putAll overwrites keys that already exist and keeps local keys that are missing from
            // the response.
            StateStore.entries.putAll(response.data.userStateMap)
        }
    }
}
