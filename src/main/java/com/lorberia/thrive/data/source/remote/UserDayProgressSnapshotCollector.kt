/*
 * Sends Success results holding the whole snapshot parsed as one UserProgressEntity, but only for
 * error-free snapshots that came from the server.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.QuerySnapshot
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserProgressEntity
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.FlowCollector
import com.lorberia.thrive.data.sendError

class UserDayProgressSnapshotCollector
constructor(
    private val scope: ProducerScope<Result<UserProgressEntity>>,
    private val entityClass: Class<*>
) : FlowCollector<Pair<QuerySnapshot?, Exception?>> {

    override suspend fun emit(value: Pair<QuerySnapshot?, Exception?>) {

        val querySnapshot = value.first
        val querySnapshotException = value.second

        // Only fresh (non-cached) snapshots are delivered
        if (querySnapshotException == null &&

            querySnapshot?.metadata?.isFromCache == false

        ) {

            // parseDocuments receives the entire snapshot, so all matching documents feed one
            // entity; a result of another type makes the cast throw out of emit.
            val entity = FirebaseResponseParserDeprecated.parseDocuments(
                querySnapshot, entityClass
            ) as UserProgressEntity

            scope.trySendBlocking(
                Result.Success(
                    entity
                )
            )

        } else {

            // A cached snapshot with no error, or a null snapshot with no error, sends nothing to
            // the scope.
            if (querySnapshotException != null) {
                querySnapshotException.sendError(scope)
            }
        }

    }
}
