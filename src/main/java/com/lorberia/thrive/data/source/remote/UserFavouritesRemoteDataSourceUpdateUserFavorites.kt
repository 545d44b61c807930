/*
 * Stores a user's favourites in Firestore. It looks up the document for the uid and creates a new
 * one if there is none. Otherwise it overwrites the article and meditation maps of the first
 * match. Either way the write is started but not awaited, so success is returned before the
 * backend confirms it.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.Source
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.favorites.UserFavoriteEntity
import com.lorberia.thrive.domain.repository.UserFavoritesRepo
import kotlinx.coroutines.tasks.await

internal suspend fun UserFavouritesRemoteDataSource.updateUserFavorites(
    uid: String,
    userFavorites: UserFavoriteEntity
): Result<Unit> {
    // The read goes to the server, not the cache, so the empty check reflects backend state.
    val snapshot = firebaseCollection.whereEqualTo("uid", uid).get(Source.SERVER).await()

    if (snapshot.isEmpty) {
        // document() makes a new id on the client, which is also stored in the entity's id field
        // so lookups by id resolve to this document.
        val newDocRef = firebaseCollection.document()

        val newFavorites = UserFavoriteEntity(
            uid = uid,
            id = newDocRef.id,
            articleTasks = userFavorites.articleTasks,
            meditationTasks = userFavorites.meditationTasks,
            lastUpdatedMs = System.currentTimeMillis()
        )
        newDocRef.set(UserFavoritesRepo.getDataMap(newFavorites))
    } else {

        // Only the first document is changed when several share the same uid.
        val existingFavorites = snapshot.first().toObject(UserFavoriteEntity::class.java).also { userFavoriteEntity ->
            userFavoriteEntity.articleTasks = userFavorites.articleTasks
            userFavoriteEntity.meditationTasks = userFavorites.meditationTasks
            userFavoriteEntity.lastUpdatedMs = System.currentTimeMillis()
        }
        val dataMap = UserFavoritesRepo.getDataMap(
            existingFavorites
        )
        snapshot.documents.map { it.reference }.first().update(dataMap)
    }

    return Result.success(Unit)
}
