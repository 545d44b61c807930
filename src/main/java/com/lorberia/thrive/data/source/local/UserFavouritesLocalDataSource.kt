/*
 * Keeps each user's favourite article and meditation tasks in a local Realm database and serves
 * them through the favourites repository contract. Each write builds a Realm object from a
 * UserFavoriteEntity, sets lastUpdatedMs to the current time and upserts it. Adding and removing
 * tasks both read the stored record, edit its two task maps, save a copy to SharedPrefManager and
 * write the result back, all inside one write transaction. Most mutating calls catch exceptions,
 * log them with Timber and return a failed Result instead of throwing.
 */
package com.lorberia.thrive.data.source.local

import com.lorberia.thrive.common.realm.openRealm
import com.lorberia.thrive.common.realm.upsert
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.favorites.UserFavoriteEntity
import com.lorberia.thrive.data.entity.favorites.UserFavoriteEntityRealm
import com.lorberia.thrive.domain.model.favorites.FavoriteTask
import com.lorberia.thrive.domain.model.favorites.FavouriteTaskRealm
import com.lorberia.thrive.domain.repository.UserFavoritesRepo
import com.lorberia.thrive.store.SharedPrefManager
import io.realm.kotlin.Realm
import io.realm.kotlin.ext.query
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import timber.log.Timber

class UserFavouritesLocalDataSource @Inject constructor() : UserFavoritesRepo {
    /**
     * The Realm opens on first access, with its schema limited to the two favourite classes and
     * stored in a fixed file.
     */
    private val realm: Realm by lazy {
        Realm.openRealm(
            setOf(UserFavoriteEntityRealm::class, FavouriteTaskRealm::class),
            "user_favorites.realm"
        )
    }

    override suspend fun createUserFavorites(entity: UserFavoriteEntity): Result<Unit> {
        return try {
            realm.write {
                upsert(UserFavoriteEntityRealm.from(entity).apply {
                    lastUpdatedMs = System.currentTimeMillis()
                })
            }
            Result.success(Unit)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    override suspend fun getUserFavorite(uid: String): Flow<Result<UserFavoriteEntity>> {
        // Watches the first record whose uid matches. Each emission becomes a success holding the
        // converted entity, or a failure with CacheEmpty when no matching object is present.
        return realm.query<UserFavoriteEntityRealm>("uid == $0", uid)
            .first()
            .asFlow()
            .map { change ->
                change.obj?.toEntity()?.let { value ->
                    Result.success(value)
                } ?: Result.failed(AtomException.CacheEmpty)
            }
    }

    /**
     * Hands the write to saveUserFav and turns any exception it throws into a failed Result.
     */
    override suspend fun updateUserFavorites(uid: String, userFavorites: UserFavoriteEntity): Result<Unit> {
        return try {
            saveUserFav(uid, userFavorites)
            Result.success(Unit)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    override suspend fun addFavoriteTask(uid: String, favoriteTasks: List<FavoriteTask>): Result<Unit> {
        return try {
            // If no record matches the uid, nothing is written and the call still returns success.
            realm.write {
                // The current favourites are read inside the write transaction
                query<UserFavoriteEntityRealm>("uid == $0", uid)
                    .find()
                    .firstOrNull()
                    ?.toEntity()
                    ?.also { userFav ->
                        favoriteTasks.forEach { fav ->
                            if (fav.type == "ARTICLE") {
                                // Only a type exactly equal to "ARTICLE" goes to the article map;
                                // every other type goes to the meditation map. Both maps are keyed
                                // by taskId, so adding an id that is already present replaces the
                                // earlier task.
                                userFav.articleTasks[fav.taskId] = fav
                            } else {
                                userFav.meditationTasks[fav.taskId] = fav
                            }
                        }
                        // Preferences are updated before the upsert, so if the upsert then throws,
                        // the preferences already hold the new favourites while Realm does not.
                        SharedPrefManager.getInstance().saveUserFavorite(userFav)
                        UserFavoriteEntityRealm.from(userFav).apply {
                            lastUpdatedMs = System.currentTimeMillis()
                        }.let { value ->
                            upsert(value)
                        }
                    }
            }
            Result.success(Unit)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    override suspend fun removeFavoriteTask(uid: String, taskIds: List<String>): Result<Unit> {
        return try {
            realm.write {
                query<UserFavoriteEntityRealm>("uid == $0", uid)
                    .find()
                    .firstOrNull()
                    ?.toEntity()?.also { userFav ->
                        taskIds.forEach { taskId ->
                            userFav.articleTasks.remove(taskId)
                            // The caller gives no task type, so each id is removed from both maps;
                            // ids that are absent are ignored.
                            userFav.meditationTasks.remove(taskId)
                        }
                        SharedPrefManager.getInstance().saveUserFavorite(userFav)
                        UserFavoriteEntityRealm.from(userFav).apply {
                            lastUpdatedMs = System.currentTimeMillis()
                        }.let { value ->
                            upsert(value)
                        }
                    }
            }
            Result.success(Unit)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    /**
     * Clears both classes in a single transaction. Unlike the other writes, any failure propagates
     * to the caller.
     */
    override suspend fun deleteAll() {
        realm.write {
            delete(UserFavoriteEntityRealm::class)
            delete(FavouriteTaskRealm::class)
        }
    }

    /**
     * Throws on failure instead of returning a Result, so callers must handle exceptions
     * themselves, as updateUserFavorites does.
     */
    suspend fun saveUserFav(uid: String, userFavorites: UserFavoriteEntity) {
        realm.write {
            val fav = UserFavoriteEntityRealm.from(userFavorites).apply {
                lastUpdatedMs = System.currentTimeMillis()
            }
            upsert(fav)
        }
    }
}
