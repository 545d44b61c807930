/*
 * Forwards the merged per-offset entities, together with the remote entities fetched beforehand,
 * to the remote source's sync and returns its result.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.entity.user.UserProgressEntity

suspend fun UserProgressRepoImpl.syncOffsetDocuments(
    uid: String,
    userProgressEntities: List<UserProgressEntity>,
    existingRemoteEntities: List<UserProgressEntity>
) = remoteDataSource.syncOffsetDocuments(uid, userProgressEntities, existingRemoteEntities)
