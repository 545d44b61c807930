/*
 * Runs MaxMedPointWrite in a Realm write transaction and reports success whether or not a user
 * matched the uid.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.Result

suspend fun UserLocalDataSource.setMaxMedPointResult(
    uid: String,
    maxMedPoints: Int
): Result.Success<Unit> {
    realm.write(
        MaxMedPointWrite(MoshiConverter.getInstance(), uid, maxMedPoints)
    )

    return Result.success(Unit)
}
