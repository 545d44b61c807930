/*
 * Sits between an upstream of progress results and a downstream collector, swapping a
 * NoDocumentFound failure for the result of creating a document through the repo. Each upstream
 * value yields one downstream emit, sent after any creation returns.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserProgressEntity
import com.lorberia.thrive.helpers.Utils

import kotlinx.coroutines.flow.FlowCollector

class UserDayProgressFlatMapErrorCollector(
    private val downstream: FlowCollector<Result<UserProgressEntity>>,
    private val offset: Long,
    private val repo: UserProgressRepoImpl,
    private val uid: String,
) : FlowCollector<Result<UserProgressEntity>> {
    override suspend fun emit(value: Result<UserProgressEntity>) {
        val result = when (value) {
            is Result.Failure -> {
                // Other exception types are re-wrapped in a new Failure carrying the same
                // exception, not passed on as the original object.
                when (value.exception) {
                    is AtomException.NoDocumentFound -> {
                        // No document for this offset yet: create an empty one and emit its result
                        val progress =
                            UserProgressEntity(offset).apply {
                                id = Utils.generateUuid()
                                // The new entity for this offset gets a fresh id and the current
                                // wall-clock time in milliseconds as its update stamp.
                                lastUpdatedMs = System.currentTimeMillis()
                            }
                        repo.createOffsetDocument(uid, progress)
                    }
                    else -> Result.Failure(value.exception)
                }
            }
            else -> value
        }
        downstream.emit(result)
    }
}
