/*
 * Removes task ids from a user's favourites document. It finds the document by uid through
 * queryUserFavorite, builds Firestore field paths for both favourite maps, and clears them in one
 * update.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.FieldValue
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.favorites.UserFavoriteEntity
import com.lorberia.thrive.data.requireData
import kotlinx.coroutines.tasks.await
import timber.log.Timber

internal suspend fun UserFavouritesRemoteDataSource.removeFavoriteTask(
    taskIds: List<String>,
    uid: String
): Result<Unit> {
    Timber.d("Remote calls")
    val userFavorite =
        try {
            queryUserFavorite(
                this,
                UserFavoriteEntity::class.java,
                false,
                uid
            )
        } catch (e: Exception) {
            Timber.e(e)
            // A failed or empty lookup becomes Result.failed, so requireData deals with lookup
            // errors and the update is never reached.
            Result.failed(e)
        }.requireData()


    // Dot notation targets a single map key, e.g. id "t1" becomes the path "articleTasks.t1".
    val articleTaskIds = taskIds.map {
        "articleTasks.${it}"
    }

    val meditateTaskIds = taskIds.map {
        "meditationTasks.${it}"
    }


    // Deletes the task ids from both favourite maps and stamps the update time
    val fieldUpdateMap =
        (meditateTaskIds + articleTaskIds).map {
            it to FieldValue.delete()
        }.toMap() + mapOf(("lastUpdatedMs" to System.currentTimeMillis()))

    // The document id comes from the entity's stored id field, not the query snapshot.
    firebaseCollection.document(userFavorite.id.toString()).update(fieldUpdateMap).await()

    return Result.success(Unit)
}
