/*
 * Serves streaks and rewards by reading the local source first and turning to the remote source
 * when the local read returns a Failure result. The reward lookups also go remote when the local
 * data holds no task reward. The populate methods fill the local store instead. They check each id
 * against the local source concurrently and keep the ids whose lookup failed. They then fetch
 * those ids in one remote call and write the data through createInLocal. Remote results that are
 * not Success are dropped without a write, and resetLocalData turns a failed delete into a Failure
 * result.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.source.local.RewardsLocalDataSource
import com.lorberia.thrive.data.source.remote.RewardsRemoteDataSource
import com.lorberia.thrive.domain.repository.RewardsRepo
import com.lorberia.thrive.models.game.Reward
import com.lorberia.thrive.models.game.RewardReferenceType
import com.lorberia.thrive.models.game.Streak

import javax.inject.Inject

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

import timber.log.Timber

class RewardsRepoImpl @Inject constructor(
    private val localDataSource: RewardsLocalDataSource,
    private val remoteDataSource: RewardsRemoteDataSource
) : RewardsRepo {
    override suspend fun getAllStreaks(): Result<List<Streak>> {
        return try {
            val localResult = localDataSource.getAllStreaks()
            // A local Failure result, not an exception, triggers the remote read, and that remote
            // result is returned unchanged. Exceptions thrown by either source are caught below
            // and returned as Result.failed. Loading states are rebuilt as new loading results,
            // and the network variant keeps isCacheFetchSuccessful.
            when (localResult) {
                is Result.Success -> Result.Success(localResult.data)
                is Result.Failure -> remoteDataSource.getAllStreaks()

                is Result.Loading.FromCache -> Result.loadingFromCache()
                is Result.Loading.FromNetwork -> Result.loadingFromNetwork(localResult.isCacheFetchSuccessful)
            }
        } catch (e: Exception) {
            Result.failed(e)
        }
    }

    /**
     * Nothing is caught here, so an exception from either source reaches the caller, unlike in
     * getAllStreaks.
     */
    override suspend fun getRewardsByReferenceIds(referenceIds: List<String>): Result<List<Reward>> {
        val localResult = localDataSource.getRewardsByReferenceIds(referenceIds)
        return mapTaskRewardFailure(localResult) {
            remoteDataSource.getRewardsByReferenceIds(referenceIds)
        }
    }

    /**
     * The given ids are passed to the reference type lookups on both sources, using the same task
     * reward fallback rule.
     */
    override suspend fun getRewardsByReferenceTypesIds(referenceIds: List<String>): Result<List<Reward>> {
        val localResult = localDataSource.getRewardsByReferenceTypesIds(referenceIds)
        return mapTaskRewardFailure(localResult) {
            remoteDataSource.getRewardsByReferenceTypesIds(referenceIds)
        }
    }

    override suspend fun getStreaksTypeByTypes(
        types: List<String>
    ): Result<List<Streak>?> {
        // The result may hold a null list. A local Success is rewrapped with its data as is, and a
        // local Failure goes to the remote source.
        return try {
            val localStreaksResult = localDataSource.getStreaksTypeByTypes(types)
            when (localStreaksResult) {
                is Result.Success -> Result.Success(localStreaksResult.data)
                is Result.Failure -> remoteDataSource.getStreaksTypeByTypes(types)

                is Result.Loading.FromCache -> Result.loadingFromCache()
                is Result.Loading.FromNetwork -> Result.loadingFromNetwork(localStreaksResult.isCacheFetchSuccessful)
            }
        } catch (e: Exception) {
            Result.failed(e)
        }
    }

    override suspend fun populateInLocal(
        streaks: List<Streak>,
        referenceTypeIds: List<String>,
        referenceIds: List<String>
    ) {
        // Each id is looked up alone in its own async. coroutineScope returns only after all
        // lookups finish, and a thrown exception cancels the rest. Only ids whose result is
        // Failure are kept, so Success and loading results count as present. For example, ids [a,
        // b, c] where only b fails locally give [b]. toMap keeps one entry per id, so a repeated
        // id is fetched once.
        val rewardIdsToFetch = coroutineScope {
            referenceIds.map { id ->
                async { id to localDataSource.getRewardsByReferenceIds(listOf(id)) }
            }.awaitAll().toMap()
                .filter { it.value is Result.Failure }
                .keys.toList()
        }

        // Same probe as above, keyed by reference type ids and using the type lookup.
        val rewardTypeIdsToFetch = coroutineScope {
            referenceTypeIds.map { id ->
                async { id to localDataSource.getRewardsByReferenceTypesIds(listOf(id)) }
            }.awaitAll().toMap()
                .filter { it.value is Result.Failure }
                .keys.toList()
        }

        // A remote result that is not Success makes dataOrNull null, so nothing is written. The
        // same streaks go into both writes, so when both lists need fetching they are handed to
        // createInLocal twice.
        if (rewardIdsToFetch.isNotEmpty()) {
            remoteDataSource.getRewardsByReferenceIds(rewardIdsToFetch).dataOrNull()?.let { fetchedRewards ->
                localDataSource.createInLocal(streaks = streaks, rewards = fetchedRewards)
            }
        }

        if (rewardTypeIdsToFetch.isNotEmpty()) {
            remoteDataSource.getRewardsByReferenceTypesIds(rewardTypeIdsToFetch).dataOrNull()?.let { fetchedRewards ->
                localDataSource.createInLocal(streaks = streaks, rewards = fetchedRewards)
            }
        }
    }

    override suspend fun populateOtherRewardsInLocal() {
        // Only a local Failure starts the remote fetch. Success and loading states leave the store
        // untouched. An empty streak list is passed, so only rewards are written.
        when (val rewardsResult = localDataSource.getOtherRewards()) {
            is Result.Success -> Unit
            is Result.Failure -> {
                remoteDataSource.getOtherRewards().dataOrNull()?.let { rewards ->
                    localDataSource.createInLocal(emptyList(), rewards)
                }
            }

            is Result.Loading.FromCache -> Unit
            is Result.Loading.FromNetwork -> Unit
        }
    }

    override suspend fun populateRewardsInLocal(referenceIds: List<String>) {
        // Same per-id probe as in populateInLocal, but without streaks. The failed ids stay a set
        // until the remote call.
        val rewardIdsToFetch = coroutineScope {
            referenceIds.map { id ->
                async { id to localDataSource.getRewardsByReferenceIds(listOf(id)) }
            }.awaitAll().toMap()
                .filter { it.value is Result.Failure }
                .keys
        }

        if (rewardIdsToFetch.isNotEmpty()) {
            val result = remoteDataSource.getRewardsByReferenceIds(rewardIdsToFetch.toList())
            // Only a Success result is written, with no streaks. Every other state is ignored.
            when (result) {
                is Result.Failure -> Unit
                is Result.Loading.FromCache -> Unit
                is Result.Loading.FromNetwork -> Unit
                is Result.Success -> {
                    localDataSource.createInLocal(emptyList(), result.data)
                }
            }
            result.dataOrNull()
        }
    }

    override suspend fun populateStreaksInLocal() {
        val localStreaksResult = localDataSource.getAllStreaks()
        when (localStreaksResult) {
            is Result.Success -> Unit
            is Result.Failure -> {
                // An empty reward list is passed, so this write only stores streaks.
                remoteDataSource.getAllStreaks().dataOrNull()?.let { streaks ->
                    localDataSource.createInLocal(streaks, emptyList())
                }
            }

            is Result.Loading.FromCache -> Unit
            is Result.Loading.FromNetwork -> Unit
        }
    }

    override suspend fun resetLocalData(): Result<Unit> {
        return try {
            // Exceptions from the delete are logged through Timber and returned as a failure, not
            // thrown.
            localDataSource.deleteAll()
            Result.success(Unit)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    // Falls back to the remote source when the local lookup failed or holds no task reward.
    private suspend fun mapTaskRewardFailure(
        localResult: Result<List<Reward>>,
        remoteFallback: suspend () -> Result<List<Reward>>,
    ): Result<List<Reward>> {
        return when (localResult) {
            is Result.Success -> {
                // For example, a local Success holding rewards of types [X, TASK] is returned as
                // is. An empty list has no TASK reward, so the remote fallback runs.
                val hasTaskReward = localResult.data.any { reward ->
                    reward.referenceType == RewardReferenceType.TASK
                }
                if (hasTaskReward) localResult else remoteFallback()
            }

            is Result.Failure -> remoteFallback()
            else -> localResult
        }
    }
}
