/*
 * Resolves a LevelEntity either by level number or by a current reward quantity, through suspend
 * calls returning Result.
 */
package com.lorberia.thrive.domain.repository

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.level.LevelEntity

interface LevelRepo {
    suspend fun getLevelInformation(levelNumber: Int): Result<LevelEntity>
    suspend fun getLevelInformationByRewardQty(currentRewardQty: Long): Result<LevelEntity>
}
