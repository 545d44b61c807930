/*
 * Runs syncData for each isSyncEnabled value, cancelling any sync that is still running.
 */
package com.lorberia.thrive

import kotlinx.coroutines.flow.collectLatest

internal suspend fun AppDataModel.observeDataSync() {
    isSyncEnabled.collectLatest { shouldSync -> syncData(shouldSync) }
}
