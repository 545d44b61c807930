/*
 * Converts whole query snapshots into a single entity, for entity types parsed from every document
 * at once. The when has no else branch, so some snapshots send nothing at all. Errors go out
 * through sendError instead of a direct send.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.QuerySnapshot
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserProgressMetaDataEntity
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.FlowCollector
import com.lorberia.thrive.data.sendError

class ObserveUserProgressMetaDataListCollector(
    private val entityClass: Class<*>,
    private val scope: ProducerScope<Result<UserProgressMetaDataEntity>>
) : FlowCollector<Pair<QuerySnapshot?, Exception?>> {
    override suspend fun emit(value: Pair<QuerySnapshot?, Exception?>) {
        val (data, error) = value
        when {
            // Only server snapshots are delivered; cached ones are skipped
            error == null && data != null && data.metadata?.isFromCache == false -> scope.trySendBlocking(
                Result.Success(
                    FirebaseResponseParserDeprecated.parseDocuments(
                        data, entityClass
                    ) as UserProgressMetaDataEntity
                )
            )
            // A snapshot with a null error but also null data matches neither branch and is
            // dropped, as is a cached snapshot.
            error != null -> error.sendError(scope)
        }
    }
}
