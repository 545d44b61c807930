/*
 * Runs the user-data sync use case when sync is enabled and reports no-internet failures to
 * ThriveApplication.
 */
package com.lorberia.thrive

import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.onFailed
import com.lorberia.thrive.data.onSuccess

internal suspend fun AppDataModel.syncData(shouldSync: Boolean) {
    if (!shouldSync) return
    syncUseDataUserDataUseCase(BaseUseCase.Parameters())
        .onFailed {
            when (it) {
                AtomException.NoInternetException -> {
                    ThriveApplication.onNoInternet(AtomException.NoInternetException)
                }
                else -> {
                }
            }
        }
        .onSuccess {
        }.dataOrNull()
    // Set after every attempt, including failed ones, so isDataSynced shows that a sync ran, not
    // that it succeeded.
    isDataSynced.value = true
}
