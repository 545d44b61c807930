/*
 * Turns each snapshot-or-error pair from a user query into a Result on the producer channel, and
 * passes on only snapshots confirmed by the server.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.QuerySnapshot
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserEntity
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.FlowCollector
import com.lorberia.thrive.data.sendError

class SuccessUserSnapshotCollector(
  private val channel: ProducerScope<Result<UserEntity>>,
  private val entityClass: Class<UserEntity>,
) : FlowCollector<Pair<QuerySnapshot?, Exception?>> {

  override suspend fun emit(value: Pair<QuerySnapshot?, Exception?>) {
    val (snapshot, error) = value

    // Cache snapshots, a null snapshot without an error, and a result with no parsed UserEntity
    // send nothing, so the channel waits for the next server copy.
    if (error == null && snapshot?.metadata?.isFromCache == false) {
      // All documents are parsed, unlike the single-document collector, and the first parsed
      // UserEntity is sent.
      val entity = (FirebaseResponseParserDeprecated.parseDocuments(snapshot, entityClass) as List<*>)
        .firstOrNull() as? UserEntity ?: return
      // trySendBlocking blocks the calling thread until the channel accepts the value.
      channel.trySendBlocking(Result.Success(entity))
    } else if (error != null) {
      error.sendError(channel)
    }
  }
}
