/*
 * Builds update parameters from the current user id and StateStore, then hands them to the update
 * use case. Only a no-internet failure is reported, through the application's exception handler,
 * while other failures and success data are dropped.
 */
package com.lorberia.thrive.screens.content

import com.lorberia.thrive.CurrentUserIdProvider
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.ui.content.state.StateStore
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.usecase.stateStore.UpdateStateStoreUseCase

/**
 * Sends the collected state store of the current user to the state store use case.
 */
internal suspend fun ContentFlowViewModel.syncTaskResult() {
    // Entries with a null value are skipped, so the map sent holds only non-null values.
    val params = UpdateStateStoreUseCase.Params(
        uid = CurrentUserIdProvider.getCurrentUserId(),
        userStateMap = StateStore.entries.mapNotNull { (key, value) -> value?.let { key to it } }.toMap()
    )
    when (val result = updateStateStoreUseCase(params)) {
        is Result.Failure -> when (result.exception) {
            AtomException.NoInternetException -> {
                ThriveApplication.handleException(AtomException.NoInternetException)
            }
            else -> result.exception
        }
        is Result.Loading -> {}
        is Result.Success -> result.data
    }
}
