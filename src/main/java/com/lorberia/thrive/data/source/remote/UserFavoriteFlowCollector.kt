/*
 * Turns each pair of query snapshot and error into a message on a producer channel. Server
 * snapshots are parsed and sent as favourites, and errors are forwarded through sendError.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.QuerySnapshot
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.favorites.UserFavoriteEntity
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.FlowCollector
import com.lorberia.thrive.data.sendError

class UserFavoriteFlowCollector(
  private val scope: ProducerScope<Result<UserFavoriteEntity>>,
  private val entityClass: Class<UserFavoriteEntity>
) : FlowCollector<Pair<QuerySnapshot?, Exception?>> {

  override suspend fun emit(value: Pair<QuerySnapshot?, Exception?>) {
    val snapshot = value.first
    val exception = value.second
    // A pair with neither an error nor a server snapshot, such as a cached snapshot, sends
    // nothing.
    when {
      exception == null &&
        snapshot?.metadata != null &&
        // Snapshots served from the local cache are skipped
        !snapshot.metadata.isFromCache -> {
        val data = FirebaseResponseParserDeprecated.parseDocuments(snapshot, entityClass) as UserFavoriteEntity
        // trySendBlocking blocks the emitting thread while the channel is full, and its result is
        // ignored.
        scope.trySendBlocking(Result.Success(data))
      }

      exception != null -> exception.sendError(scope)
    }
  }
}
