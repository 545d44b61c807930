/*
 * Adds a suspend call to UserProgressLocalDataSource that runs a DayGoalsRealmWrite inside
 * realm.write on the IO dispatcher.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.DayGoalEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun UserProgressLocalDataSource.updateDayGoalsResult(
    uid: String,
    offset: Int,
    dayGoals: List<DayGoalEntity>,
): Result<Unit> = withContext(Dispatchers.IO) {
    realm.write(
        DayGoalsRealmWrite(
            uid = uid,
            offset = offset,
            dayGoals = dayGoals
        )
    )
    // Success is returned once write returns. An exception from the transaction propagates instead
    // of becoming a failed Result.
    return@withContext Result.success(Unit)
}
