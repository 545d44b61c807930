/*
 * Forwards a user's day goals for one offset to the remote data source via an imported extension.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.entity.user.DayGoalEntity
import com.lorberia.thrive.data.source.remote.updateDayGoals

internal suspend fun UserProgressRepoImpl.updateDayGoalsBlock(
    uid: String,
    offset: Int,
    dayGoals: List<DayGoalEntity>
) {
    remoteDataSource.updateDayGoals(uid, offset, dayGoals)
}
