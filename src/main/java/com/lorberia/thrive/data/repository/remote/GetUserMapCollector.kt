/*
 * Wraps a downstream collector so each user result passes through as is, except a cache-empty
 * failure. That failure is replaced by the first success or failure of a remote fetch for the same
 * uid. Downstream therefore never sees the cache-empty error.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.user.UserEntity
import com.lorberia.thrive.data.firstSuccessOrFailure
import kotlinx.coroutines.flow.FlowCollector

/**
 * Falls back to the remote user when the cache is empty, storing a fetched user locally.
 */
@Suppress("unused")
internal class GetUserMapCollector(
    private val downstream: FlowCollector<Result<UserEntity>>,
    private val userRepo: UserRepoImpl,
    private val uid: String
) : FlowCollector<Result<UserEntity>> {
    /**
     * Suspends the emitting side while any remote fetch and local write run.
     */
    override suspend fun emit(value: Result<UserEntity>) {
        downstream.emit(
            value.let {
                // Other failures, successes and loading states are forwarded untouched.
                if (it is Result.Failure && it.exception is AtomException.CacheEmpty) {
                    // firstSuccessOrFailure reduces the remote flow to a single result. The
                    // loading branches build fresh values of the matching kind, keeping
                    // isCacheFetchSuccessful.
                    userRepo.remoteDataSource.getUser(uid).firstSuccessOrFailure()
                        .let { result ->
                            when (result) {
                                is Result.Success -> result.also { userRepo.localDataSource.updateUser(result.data) }
                                is Result.Failure -> result
                                is Result.Loading.FromNetwork -> Result.loadingFromNetwork(isCacheFetchSuccessful = result.isCacheFetchSuccessful)
                                is Result.Loading.FromCache -> Result.loadingFromCache()
                            }
                        }
                } else it
            }
        )
    }
}
