/*
 * Fetches the user document by uid, reading only from the server when remoteOnly is set, and
 * parses it into a UserEntity.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.Source
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.tasks.await

internal suspend fun FirebaseBaseRepository<*>.queryUserEntity(
  entityClass: Class<UserEntity>,
  remoteOnly: Boolean,
  uid: String,
): Result<UserEntity> {
  runNetworkCheck()
  // SERVER skips the local cache and fails when the server cannot be reached, while DEFAULT lets
  // Firestore fall back to cached data.
  val source = if (remoteOnly) {
    Source.SERVER
  } else {
    Source.DEFAULT
  }

  val snapshot = firebaseCollection
    .whereEqualTo("uid", uid)
    .get(source)
    .await()
  // Collection entity types are parsed from all documents of the snapshot
  if (Iterable::class.java.isAssignableFrom(UserEntity::class.java)) {
    val entities = FirebaseResponseParserDeprecated.parseDocuments(snapshot, entityClass)
    return Result.success(entities as UserEntity)
  }

  // Only the first matching document is parsed, and an empty result throws NoDocumentFound instead
  // of returning a failure Result.
  val document = snapshot.documents.firstOrNull()
  return if (document != null) {
    val entity = FirebaseResponseParserDeprecated.parseDocument(document, entityClass) as UserEntity
    Result.success(entity)
  } else {
    throw AtomException.NoDocumentFound("")
  }
}
