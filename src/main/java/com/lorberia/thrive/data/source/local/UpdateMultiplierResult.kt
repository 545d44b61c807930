/*
 * Adds a suspend call to UserProgressLocalDataSource that runs a MultiplierRealmWrite on the IO
 * dispatcher.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.data.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun UserProgressLocalDataSource.updateMultiplierResult(
    uid: String,
    offset: Int,
    multiplier: Float,
): Result<Unit> = withContext(Dispatchers.IO) {
    realm.write(
        MultiplierRealmWrite(
            uid = uid,
            offset = offset,
            multiplier = multiplier
        )
    )
    // Success is returned even when no metadata record existed and nothing was written.
    return@withContext Result.success(Unit)
}
