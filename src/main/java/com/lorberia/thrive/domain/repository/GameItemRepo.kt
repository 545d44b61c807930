/*
 * Exposes game items both as an AsyncResult and as a nullable Flow of Result, with
 * observer-restart and delete hooks whose defaults throw IllegalStateException.
 */
package com.lorberia.thrive.domain.repository

import com.lorberia.thrive.data.AsyncResult
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.game.GameItemEntity
import kotlinx.coroutines.flow.Flow

interface GameItemRepo : BaseRepo {
    fun getAsync(): AsyncResult<List<GameItemEntity>>
    /**
     * Callers must handle a null return as well as a failed Result.
     */
    suspend fun get(): Flow<Result<List<GameItemEntity>>>?
    fun restartObserver(shouldDeleteOld: Boolean = false) {
        error("Repo Impl should implement this")
    }

    suspend fun deleteAll() {
        error("only required implementations should implement")
    }
}
