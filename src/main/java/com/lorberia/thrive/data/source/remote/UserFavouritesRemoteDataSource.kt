/*
 * Reads and writes a user's favourites record in the Firestore "userFavorites" collection, finding
 * it by its "uid" field. Reads go through firebaseObserver as a Flow of Result. The suspend write
 * methods turn any exception into a logged Result.failed. The two whole-record writes store both
 * task lists at once, while addFavoriteTask and removeFavoriteTask first look up the user's record
 * and then patch single entries through dotted field paths. Every write stamps lastUpdatedMs with
 * the current time.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.Source
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.favorites.UserFavoriteEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.data.repository.FirebaseResponseParser
import com.lorberia.thrive.data.requireData
import com.lorberia.thrive.domain.model.favorites.FavoriteTask
import com.lorberia.thrive.domain.repository.UserFavoritesRepo
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.tasks.await
import timber.log.Timber
import com.lorberia.thrive.data.repository.firebaseObserver
import com.lorberia.thrive.data.mapResult

class UserFavouritesRemoteDataSource @Inject constructor() :
    UserFavoritesRepo, FirebaseBaseRepository<UserFavoriteEntity> {

    /**
     * Firestore collection name supplied to FirebaseBaseRepository for this repository.
     */
    override val collectionRef: String = "userFavorites"

    private class UserFavouritesRemoteDataSourceFirebaseResponseParser {
        /**
         * Returns an empty list for a null or empty snapshot. Documents whose toObject gives null
         * are skipped, and each kept entity gets its Firestore document id copied into id so later
         * writes can address that document.
         */
        fun parseResponse(querySnapshot: QuerySnapshot?): List<UserFavoriteEntity> {
            val list = ArrayList<UserFavoriteEntity>()

            if (querySnapshot == null || querySnapshot.isEmpty) {
                return list
            }

            val documents = querySnapshot.documents
            var favorite: UserFavoriteEntity?
            for (document in documents) {
                favorite = document.toObject(UserFavoriteEntity::class.java)

                favorite?.let {
                    it.id = document.id
                    list.add(it)
                }
            }
            return list
        }

    }

    /**
     * Built lazily, on first access.
     */
    override val firebaseResponseParser: FirebaseResponseParser<UserFavoriteEntity> by lazy {
        FirebaseResponseParser(UserFavoriteEntity::class.java)
    }

    override suspend fun getUserFavorite(uid: String): Flow<Result<UserFavoriteEntity?>> {
        // The user's favourites document, observed in the cache and on the server.
        return firebaseObserver<List<UserFavoriteEntity>, UserFavoriteEntity>(UserFavoriteEntity::class.java) {
            // If no document matches the uid, firstOrNull yields null, so the Flow emits a
            // successful null rather than a failure.
            whereEqualTo("uid", uid)
        }.mapResult { it.firstOrNull() }
    }

    /**
     * Overwrites the whole document named by entity.id. lastUpdatedMs is set on the caller's own
     * entity object before the write, so the caller sees the new timestamp too.
     */
    override suspend fun createUserFavorites(entity: UserFavoriteEntity): Result<Unit> {
        return try {
            val documentReference =
                firebaseCollection.document(entity.id.toString())

            entity.lastUpdatedMs = System.currentTimeMillis()
            documentReference.set(entity).await()

            return Result.success(Unit)
        } catch (e: Exception) {
            Timber.e(e)
            return Result.failed(e)
        }
    }

    override suspend fun updateUserFavorites(
        uid: String,
        userFavorites: UserFavoriteEntity
    ): Result<Unit> {
        return try {
            // Source.SERVER skips the local cache, so deciding whether a record exists does not
            // depend on cached data.
            val documents =
                firebaseCollection.whereEqualTo("uid", uid)
                    .get(Source.SERVER)
                    .await()

            if (documents.isEmpty) {
                val documentReference = firebaseCollection.document()

                val value = UserFavoritesRepo.getDataMap(
                    UserFavoriteEntity(
                        uid = uid,
                        id = documentReference.id,
                        articleTasks = userFavorites.articleTasks,
                        meditationTasks = userFavorites.meditationTasks,
                        lastUpdatedMs = System.currentTimeMillis()
                    )
                )

                documentReference.set(value)
            } else {
                // An existing record keeps its other fields. Only the two task lists and the
                // timestamp are replaced, and only the first matching document is changed.
                val entity = documents.first().toObject(UserFavoriteEntity::class.java)
                entity.articleTasks = userFavorites.articleTasks
                entity.meditationTasks = userFavorites.meditationTasks
                entity.lastUpdatedMs = System.currentTimeMillis()
                val value = UserFavoritesRepo.getDataMap(entity)
                documents.first().reference.update(value)
            }

            return Result.success(Unit)
        } catch (e: Exception) {
            Timber.e(e)
            return Result.failed(e)
        }
    }

    override suspend fun addFavoriteTask(
        uid: String,
        favoriteTasks: List<FavoriteTask>
    ): Result<Unit> {
        return try {
            Timber.d("Remote calls")

            // Load the user's favorites document; failures are logged and wrapped in a Result
            val favoriteResult = try {
                runNetworkCheck()

                val querySnapshot =
                    firebaseCollection.whereEqualTo("uid", uid).limit(1)
                        .get(Source.DEFAULT)
                        .await()
                // An empty query result becomes a NoDocumentFound failure instead of a null
                // entity.
                val firstDocument = querySnapshot.documents.firstOrNull()
                    ?: throw AtomException.NoDocumentFound("")

                Result.success(
                    FirebaseResponseParserDeprecated.parseDocument(
                        firstDocument,
                        UserFavoriteEntity::class.java
                    ) as UserFavoriteEntity
                )
            } catch (e: Exception) {
                Timber.e(e)
                Result.failed(e)
            }

            val document = favoriteResult.requireData()

            // Example: an ARTICLE task "a1" and a MEDITATION task "m2" give the keys
            // "articleTasks.a1" and "meditationTasks.m2". Firestore reads dotted keys in update as
            // nested paths, so only those entries are set and other favourites stay. Tasks of any
            // other type are dropped. If a type has two tasks with the same taskId, toMap keeps
            // the last one.
            val articleFavoriteMap =
                favoriteTasks.filter { it.type == "ARTICLE" }
                    .map { "articleTasks.${it.taskId}" to it }
                    .toMap()
            val meditationFavoriteMap =
                favoriteTasks.filter { it.type == "MEDITATION" }
                    .map { "meditationTasks.${it.taskId}" to it }
                    .toMap()

            // The document is addressed by its stored id, not by the uid.
            val documentReference =
                firebaseCollection.document(document.id.toString())

            // The task entries and the new timestamp go in one update call, so Firestore applies
            // them together.
            documentReference.update(
                (articleFavoriteMap + meditationFavoriteMap + mapOf(
                    Pair(
                        "lastUpdatedMs",
                        System.currentTimeMillis()
                    )
                ))
            ).await()

            return Result.success(Unit)
        } catch (e: Exception) {
            Timber.e(e)
            return Result.failed(e)
        }
    }

    override suspend fun removeFavoriteTask(uid: String, taskIds: List<String>): Result<Unit> {
        return try {
            Timber.d("Remote calls")

            // Load the user's favorites document; failures are logged and wrapped in a Result
            val favoriteResult = try {
                runNetworkCheck()

                val querySnapshot =
                    firebaseCollection.whereEqualTo("uid", uid).limit(1)
                        .get(Source.DEFAULT)
                        .await()
                val firstDocument = querySnapshot.documents.firstOrNull()
                    ?: throw AtomException.NoDocumentFound("")

                Result.success(
                    FirebaseResponseParserDeprecated.parseDocument(
                        firstDocument,
                        UserFavoriteEntity::class.java
                    ) as UserFavoriteEntity
                )
            } catch (e: Exception) {
                Timber.e(e)
                Result.failed(e)
            }

            val document = favoriteResult.requireData()

            // Only ids are given, so each id is deleted from both maps. Example: ["x"] deletes
            // "articleTasks.x" and "meditationTasks.x". An empty taskIds list still updates
            // lastUpdatedMs.
            val meditationFavoriteMap =
                taskIds.map { "meditationTasks.${it}" to FieldValue.delete() }
                    .toMap()
            val articleFavoriteMap =
                taskIds.map { "articleTasks.${it}" to FieldValue.delete() }
                    .toMap()

            val documentReference =
                firebaseCollection.document(document.id.toString())

            // As in addFavoriteTask, removing the entries and setting the timestamp happen in a
            // single update.
            documentReference.update(
                (articleFavoriteMap + meditationFavoriteMap + mapOf(
                    Pair(
                        "lastUpdatedMs",
                        System.currentTimeMillis()
                    )
                ))
            ).await()

            return Result.success(Unit)
        } catch (e: Exception) {
            Timber.e(e)
            return Result.failed(e)
        }
    }
}
