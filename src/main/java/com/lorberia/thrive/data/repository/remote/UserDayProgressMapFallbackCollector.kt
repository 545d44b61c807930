/*
 * Replaces a CacheEmpty failure from upstream before passing it on, while successes and all other
 * failures go downstream unchanged. The replacement depends on how many offset documents the local
 * source holds for this uid.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserProgressEntity
import com.lorberia.thrive.data.firstSuccessOrFailure

import kotlinx.coroutines.flow.FlowCollector

class UserDayProgressMapFallbackCollector(
    private val downstream: FlowCollector<Result<UserProgressEntity>>,
    private val repo: UserProgressRepoImpl,
    private val uid: String,
    private val offset: Long,
) : FlowCollector<Result<UserProgressEntity>> {
    override suspend fun emit(value: Result<UserProgressEntity>) {
        val result = when (value) {
            is Result.Failure -> {
                when (value.exception) {
                    is AtomException.CacheEmpty -> {
                        val allDocumentsInCacheCount =
                            repo.localDataSource.getOffsetDocumentsCount(uid)

                        // A count of 0 fetches this offset from the remote source and keeps its
                        // first success or failure. A count of 3 instead yields NoDocumentFound
                        // with an empty message, the exception
                        // UserDayProgressFlatMapErrorCollector handles.
                        if (allDocumentsInCacheCount == 0L) {
                            repo.remoteDataSource.getUserDayProgressSectionByOffset(uid, offset)
                                .firstSuccessOrFailure()
                        } else Result.Failure(AtomException.NoDocumentFound(""))
                    }

                    else -> value
                }
            }
            else -> value
        }
        downstream.emit(result)
    }
}
