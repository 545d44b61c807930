/*
 * Turns each snapshot-or-error pair from a user query into one Result on the channel: the first
 * document parsed as a UserEntity, or a failure.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.QuerySnapshot
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserEntity
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class UserSnapshotResultCollector(
  private val channel: ProducerScope<Result<UserEntity>>,
  private val entityClass: Class<UserEntity>,
) : FlowCollector<Pair<QuerySnapshot?, Exception?>> {

  override suspend fun emit(value: Pair<QuerySnapshot?, Exception?>) {
    val (snapshot, error) = value
    val documents = snapshot?.documents

    if (error != null || documents.isNullOrEmpty()) {
      // Any error is sent as it is; without one, an empty server snapshot fails with
      // NoDocumentFound, while an empty cache snapshot or a null snapshot fails with CacheEmpty.
      if (snapshot?.metadata?.isFromCache == false) {
        channel.trySendBlocking(Result.Failure(error ?: AtomException.NoDocumentFound("")))
      } else {
        Timber.d("Ignoring cache error")
        channel.trySendBlocking(Result.Failure(error ?: AtomException.CacheEmpty))
      }
    } else {
      // documents is non-empty on this branch, so first() cannot throw.
      val entity = FirebaseResponseParserDeprecated.parseDocument(documents.first(), entityClass) as UserEntity
      channel.trySendBlocking(Result.Success(entity))
    }
  }
}
