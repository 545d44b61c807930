package com.lorberia.thrive.domain.repository

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.helpers.AnalyticsManager

interface BaseRepo {
    /*
     * Method to delete all data from local repo
     * */
    suspend fun resetLocalData(): Result<Unit> {
        // The default throws IllegalStateException, so calling it on a repo that does not override
        // it crashes.
        error("only required implementations should implement")
    }

    /*
     * Method to sync all data from remote to local repo before deleting local data
     * [syncData] can be used to sync data from remote to local repo before deleting local data
     * Implementor of these methods should call [trackRemoteDataSyncBeforeReset] to track the status of remote data sync
     * */
    suspend fun syncData(): Result<Unit> {
        // Implementations are expected to run this before resetLocalData so remote data is not
        // lost when local data is cleared.
        error("only required implementations should implement")
    }

    /**
     * Logs one analytics event per call, with docIds sent as an empty list when none are given.
     */
    fun trackRemoteDataSyncBeforeReset(collectionName: String, docIds: List<String> = emptyList()) {
        AnalyticsManager.logEvent("sync_data_before_reset", mapOf(
            "collection" to collectionName,
            "docIds" to docIds
        ))
    }
}
