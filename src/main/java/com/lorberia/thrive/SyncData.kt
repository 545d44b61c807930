package com.lorberia.thrive

import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.dataOrNull

/**
 * Failures other than NoInternetException are dropped, and the returned data is discarded.
 */
internal suspend fun AppDataModel.syncData(shouldSync: Boolean) {
    if (!shouldSync) return
    syncDataUseCase(BaseUseCase.Parameters())
        .doOnFailure {
            when (it) {
                AtomException.NoInternetException -> {
                    val error = AtomException.NoInternetException
                    ThriveApplication.onNoInternet(error)
                }
                else -> {
                }
            }
        }
        .doOnSuccess {
        }
        .doOnProgress {
        }.dataOrNull()
}
