/*
 * Loads a user's favourites entity with one Firestore query on uid, limited to one document, and
 * returns it as Success. Errors propagate to the caller.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.Source
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.favorites.UserFavoriteEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.tasks.await

class UserFavoriteFirebaseQuery(
  private val repository: FirebaseBaseRepository<*>,
  private val entityClass: Class<UserFavoriteEntity>,
  private val remoteOnly: Boolean,
  private val uid: String
) {

  suspend operator fun invoke(): Result.Success<UserFavoriteEntity> {
    repository.runNetworkCheck()
    val source =
      if (remoteOnly) Source.SERVER
      else Source.DEFAULT

    val snapshot = repository.firebaseCollection
      .whereEqualTo("uid", uid)
      .limit(1)
      .get(source)
      .await()

    val data = (if (Iterable::class.java.isAssignableFrom(UserFavoriteEntity::class.java)) {
      FirebaseResponseParserDeprecated.parseDocuments(snapshot, entityClass)
    } else {
      // No match throws NoDocumentFound; because of the limit, at most one document is returned.
      val document = snapshot.documents.firstOrNull() ?: throw AtomException.NoDocumentFound("")
      FirebaseResponseParserDeprecated.parseDocument(document, entityClass)
    }) as UserFavoriteEntity
    return Result.success(data)
  }
}
