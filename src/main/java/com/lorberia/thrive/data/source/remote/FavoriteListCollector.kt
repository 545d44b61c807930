/*
 * Maps each snapshot-and-error pair to at most one channel message. A Success is sent only when no
 * error came with the pair and the snapshot is known to be from the server; its value is the whole
 * snapshot parsed with the given class and cast to UserFavoriteEntity. An error is forwarded
 * through sendError. A cached snapshot, or a null snapshot, without an error sends nothing.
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

/**
 * This fetches documents as a list
 */
class FavoriteListCollector(
    private val channelFlow: ProducerScope<Result<UserFavoriteEntity>>,
    private val entityClass: Class<*>,
) : FlowCollector<Pair<QuerySnapshot?, Exception?>> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Pair<QuerySnapshot?, Exception?>) {
        val (firestoreDocuments, firestoreException) = value
        when {
            // isFromCache == false is false for a null snapshot, so this branch never parses a
            // null snapshot.
            firestoreException == null && firestoreDocuments?.metadata?.isFromCache == false -> {
                channelFlow.trySendBlocking(
                    Result.Success(
                        FirebaseResponseParserDeprecated.parseDocuments(
                            firestoreDocuments,
                            entityClass
                        ) as UserFavoriteEntity
                    )
                )
            }

            else -> {
                // With no error, the else branch sends nothing and the cached snapshot is skipped.
                firestoreException?.let {
                    it.sendError(channelFlow)
                }
            }

        }

    }
}
