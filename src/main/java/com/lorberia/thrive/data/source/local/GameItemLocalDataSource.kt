/*
 * Keeps game items in a local Realm database and serves them as the game item repository. Reads
 * run a live Realm query whose results are mapped to entities, and getAsync collects that stream
 * on an IO coroutine in the application scope and feeds each outcome into an AsyncResult. Writes
 * and deletes run inside Realm write transactions.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.realm.openRealm
import com.lorberia.thrive.common.realm.upsert
import com.lorberia.thrive.data.AsyncResult
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.entity.game.GameItemEntity
import com.lorberia.thrive.data.entity.game.GameItemEntityRealm
import com.lorberia.thrive.domain.repository.GameItemRepo
import io.realm.kotlin.Realm
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import timber.log.Timber

class GameItemLocalDataSource @Inject constructor() : GameItemRepo {
    /**
     * Opened lazily, so the database file is first touched when any method runs.
     */
    val realm: Realm by lazy { Realm.openRealm(setOf(GameItemEntityRealm::class), "game_item.realm") }
    override suspend fun deleteAll() {
        realm.write { delete(GameItemEntityRealm::class) }
    }

    // An empty store is reported as a CacheEmpty failure.
    override suspend fun get(): Flow<Result<List<GameItemEntity>>> =
        realm.query(GameItemEntityRealm::class).asFlow().map {
            if (it.list.isEmpty()) {
                Result.Failure(AtomException.CacheEmpty)
            } else {
                // If any single item fails to convert, the whole emission becomes a failure rather
                // than a shorter list.
                try {
                    Result.success(it.list.map { it.toEntity() })
                } catch (e: Exception) {
                    Timber.e(e)
                    Result.failed(e)
                }
            }
        }

    override fun getAsync(): AsyncResult<List<GameItemEntity>> {
        val data = AsyncResult<List<GameItemEntity>>()
        // The query flow emits again on every change, so later writes or deletes post new values
        // or errors here.
        ThriveApplication.applicationScope.launch(Dispatchers.IO) {
            get().collect {
                when (it) {
                    is Result.Success -> data.postValue(it.data)
                    is Result.Failure -> data.postError(it.exception)
                    is Result.Loading -> Unit
                }
            }
        }
        return data
    }

    suspend fun save(item: GameItemEntity) {
        // The entity is converted to its Realm form before the write.
        realm.write { upsert(GameItemEntityRealm.from(item)) }
    }
}
