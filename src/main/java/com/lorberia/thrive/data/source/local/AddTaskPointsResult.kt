/*
 * Adds article and meditation points to a stored user in a Realm write transaction, and reports
 * success in every case.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.Result

internal suspend inline fun UserLocalDataSource.addTaskPointsResult(
    uid: String,
    articlePoints: Int,
    meditationPoints: Int
): Result.Success<Unit> {
    // The converter is handed to the write so that cohort statuses can be turned into JSON and
    // read back.
    val moshiConverter = MoshiConverter.instance
    realm.write(
        AddTaskPointsWrite(
            uid = uid,
            articlePoints = articlePoints,
            meditationPoints = meditationPoints,
            moshiConverter = moshiConverter
        )
    )
    return Result.success(Unit)
}
