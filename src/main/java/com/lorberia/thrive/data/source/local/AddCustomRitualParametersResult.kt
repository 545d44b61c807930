/*
 * Runs a CustomRitualParametersWrite in a Realm write transaction. It returns success even when no
 * user matches the uid.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.data.Result

internal suspend inline fun UserLocalDataSource.addCustomRitualParametersResult(
    uid: String,
    anchors: List<String>,
    locations: List<String>
): Result.Success<Unit> {
    realm.write(
        CustomRitualParametersWrite(
            uid = uid,
            anchors = anchors,
            locations = locations
        )
    )
    return Result.success(Unit)
}
