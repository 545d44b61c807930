/*
 * Writes a whole game-progress object into Realm by upsert, then saves the same object to shared
 * preferences and returns success; unlike the field updaters, nothing is read first.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.common.realm.upsert
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.models.game.UserGameProgress
import com.lorberia.thrive.models.game.UserGameProgressRealm
import com.lorberia.thrive.store.SharedPrefManager

internal suspend fun UserGameProgressLocalDataSource.updateUserGameProgress(
    userGameProgress: UserGameProgress
): Result<Unit> = Result {
    realm.write {
        upsert(UserGameProgressRealm(userGameProgress, true))
    }
    SharedPrefManager.getInstance().saveGameProgress(userGameProgress)
    Result.success(Unit)
}
