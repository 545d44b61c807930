/*
 * Writes a whole favourites entity to Firestore under the document named by its id, after stamping
 * lastUpdatedMs.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.favorites.UserFavoriteEntity
import kotlinx.coroutines.tasks.await

class CreateUserFavoritesResult(
  private val source: UserFavouritesRemoteDataSource,
  private val entity: UserFavoriteEntity
) {

  suspend operator fun invoke(): Result.Success<Unit> {
    source.firebaseCollection
      .document(entity.id.toString())
      .set(entity.apply { lastUpdatedMs = System.currentTimeMillis() })
      .await()
    return Result.success(Unit)
  }
}
