package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.firstSuccessOrFailure
import com.lorberia.thrive.models.game.UserGameProgress
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * This [Flow] decorator accesses the server if [upstream] returns a [Result.Failure] with
 * [Result.Failure.exception] being of type [AtomException.CacheEmpty].
 */
internal class UserGameProgressMapFallbackFlow(
    private val upstream: Flow<Result<UserGameProgress>>,
    private val repo: UserGameProgressRepoImpl) : Flow<Result<UserGameProgress>> {

    override suspend fun collect(collector: FlowCollector<Result<UserGameProgress>>) {
        // Every upstream value yields exactly one emission; only a CacheEmpty failure is swapped
        // for the remote result, and other failures pass through unchanged.
        upstream.collect { result ->
            // Try fallback.
            val postFallbackResult = if (result is Result.Failure
                && result.exception is AtomException.CacheEmpty) {
                // Retry against remote endpoint.
                val serverData = repo
                    .remoteDataSource.getAsFlow().firstSuccessOrFailure()

                // No more fallbacks.
                serverData
            } else result

            // Emit value.
            collector.emit(postFallbackResult)
        }
    }
}
