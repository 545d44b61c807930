/*
 * Finds the user's document by uid and turns that query result into a stream of UserProgressEntity
 * results limited by a timestamp offset. It forwards every item to the given collector and then
 * returns the same flow.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserProgressEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.tasks.await
import com.lorberia.thrive.data.repository.firebaseObserver

internal suspend fun UserProgressRemoteDataSource.getUserDayProgressSectionByOffsetResult(
    uid: String,
    offset: Long,
    collector: FlowCollector<Result<UserProgressEntity>>
): Result.Success<Flow<Result<UserProgressEntity>>> {
    val query = firebaseCollection
        .whereEqualTo("uid", uid)
        .get()
        .await()
    trackRemoteDocumentsFetched("getUserDayProgressSectionByOffset")

    // offset is passed as timeStampAfter, so firebaseObserver receives it as the timestamp
    // threshold.
    val entityFlow =
        query.firebaseObserver(this, UserProgressEntity::class.java, timeStampAfter = offset)
    // emitAll suspends until entityFlow completes, so this function returns only after the
    // collector has received the whole flow.
    collector.emitAll(entityFlow)
    return Result.success(entityFlow)
}
