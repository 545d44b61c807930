/*
 * Reads rewards and streaks from Firestore to serve the RewardsRepo contract. Most query methods
 * follow the same path: log, run runNetworkCheck, query, parse the snapshot into a model list, and
 * wrap it in a Result. Successes report their document count through trackRemoteDocumentsFetched,
 * while any exception is logged and returned as Result.failed instead of being thrown. Reward
 * queries go through the inherited firebaseCollection for "rewards". Streak queries name the
 * "streaks" collection on firebaseFirestore directly. getOtherRewards is the exception to this
 * pattern: it skips the network check and maps documents one by one.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.Source
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.data.repository.FirebaseResponseParser
import com.lorberia.thrive.domain.repository.RewardsRepo
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import com.lorberia.thrive.models.game.Reward
import com.lorberia.thrive.models.game.RewardReferenceType
import com.lorberia.thrive.models.game.Streak
import javax.inject.Inject
import kotlinx.coroutines.tasks.await
import timber.log.Timber

class RewardsRemoteDataSource @Inject constructor() :
    RewardsRepo,
    FirebaseBaseRepository<Reward> {

    /**
     * Name of the collection that the inherited firebaseCollection resolves to; the reward queries
     * below depend on it rather than repeating the string.
     */
    override val collectionRef: String = "rewards"

    override val firebaseResponseParser: FirebaseResponseParser<Reward> by lazy {
        FirebaseResponseParser(Reward::class.java)
    }

    override suspend fun getRewardsByReferenceIds(referenceIds: List<String>): Result<List<Reward>> {
        Timber.d("RewardsRemoteDataSource: getRewardsByReferenceIds: referenceIds: $referenceIds")
        Timber.d("Remote calls")
        val result: Result<List<Reward>> = try {
            runNetworkCheck()
            // Source.SERVER skips the local cache, so the call fails when the server is
            // unreachable, and that failure lands in the catch below. Firestore also rejects an
            // empty whereIn list, so an empty referenceIds argument also ends as a failure.
            val querySnapshot = firebaseCollection.whereIn("referenceID", referenceIds)
                .get(Source.SERVER)
                .await()

            // The parser's return value is cast unchecked to List<Reward>, so a mismatch in
            // element type would only surface when the list is used.
            val rewards = FirebaseResponseParserDeprecated.parseDocuments(
                querySnapshot,
                Reward::class.java
            ) as List<Reward>
            Result.success(rewards)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
        // Only the success branch has a side effect: if 3 documents match, 3 is recorded under
        // this method's name, and then the same Result is returned unchanged.
        return when (result) {
            is Result.Success -> {
                trackRemoteDocumentsFetched("getRewardsByReferenceIds", result.data.size)
                result
            }
            is Result.Failure -> result
            is Result.Loading.FromNetwork -> Result.loadingFromNetwork(result.isCacheFetchSuccessful)
            is Result.Loading.FromCache -> Result.loadingFromCache()
        }
    }

    override suspend fun getRewardsByReferenceTypesIds(referenceIds: List<String>): Result<List<Reward>> {
        Timber.d("RewardsRemoteDataSource: getRewardsByReferenceTypesIds: referenceIds: $referenceIds")
        Timber.d("Remote calls")
        val result: Result<List<Reward>> = try {
            runNetworkCheck()
            // The values passed in are matched against the referenceIDType field, not referenceID,
            // even though the parameter shares its name with the method above.
            val querySnapshot = firebaseCollection.whereIn("referenceIDType", referenceIds)
                .get(Source.SERVER)
                .await()

            val rewards = FirebaseResponseParserDeprecated.parseDocuments(
                querySnapshot,
                Reward::class.java
            ) as List<Reward>
            Result.success(rewards)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
        return when (result) {
            is Result.Success -> {
                trackRemoteDocumentsFetched("getRewardsByReferenceTypesIds", result.data.size)
                result
            }
            is Result.Failure -> result
            is Result.Loading.FromNetwork -> Result.loadingFromNetwork(result.isCacheFetchSuccessful)
            is Result.Loading.FromCache -> Result.loadingFromCache()
        }
    }

    override suspend fun getOtherRewards(): Result<List<Reward>> {
        try {
            Timber.d("RewardsRemoteDataSource: getOtherRewards")
            // This query selects only documents whose reference type equals
            // RewardReferenceType.TASK. Unlike the other methods it runs without runNetworkCheck
            // and uses the default source, so it may be answered from cache.
            val querySnapshot = firebaseCollection.whereEqualTo(
                CollectionConstants.FIELD_REFERENCE_ID_TYPE,
                RewardReferenceType.TASK
            ).get().await()

            val rewardsList = mutableListOf<Reward>()
            val rewardsDocuments: List<DocumentSnapshot> = querySnapshot.documents
            var reward: Reward?
            for (documentSnapshot in rewardsDocuments) {
                // Each document has its own try, so one document that fails to map is dropped
                // silently instead of failing the whole call.
                try {
                    reward = documentSnapshot.toObject(Reward::class.java)
                    if (reward != null) rewardsList.add(reward)
                } catch (e: Exception) {
                }
            }
            // The tracked count is of successfully mapped rewards, not raw documents: 5 documents
            // with one unmappable gives 4.
            trackRemoteDocumentsFetched("getOtherRewards", rewardsList.size)
            return Result.success(rewardsList)
        } catch (e: Exception) {
            Timber.e(e)
            return Result.failed(e)
        }
    }

    override suspend fun getAllStreaks(): Result<List<Streak>> {
        Timber.d("RewardsRemoteDataSource: getAllStreaks")
        Timber.d("Remote calls")
        val result: Result<List<Streak>> = try {
            runNetworkCheck()
            // The rewards collection is resolved, but the query itself targets the streaks collection
            firebaseCollection
            // Source.DEFAULT tries the server and can fall back to cached data, unlike the SERVER
            // source used for rewards.
            val querySnapshot = firebaseFirestore.collection("streaks")
                .get(Source.DEFAULT).await()
            // Streak documents go through the same deprecated parser with an unchecked cast, just
            // as rewards do.
            val streaks = FirebaseResponseParserDeprecated.parseDocuments(
                querySnapshot,
                Streak::class.java
            ) as List<Streak>
            Result.success(streaks)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
        return when (result) {
            is Result.Success -> {
                trackRemoteDocumentsFetched("getAllStreaks", result.data.size)
                result
            }
            is Result.Failure -> result
            is Result.Loading.FromNetwork -> Result.loadingFromNetwork(result.isCacheFetchSuccessful)
            is Result.Loading.FromCache -> Result.loadingFromCache()
        }
    }

    override suspend fun getStreaksTypeByTypes(types: List<String>): Result<List<Streak>> {
        Timber.d("RewardsRemoteDataSource: getStreaksTypeByTypes: types: $types")
        Timber.d("Remote calls")
        val result: Result<List<Streak>> = try {
            runNetworkCheck()
            // The rewards collection is resolved, but the query itself targets the streaks collection
            firebaseCollection
            // Streaks are filtered by their streakType field, with the same empty-list rejection
            // by whereIn as the reward queries.
            val querySnapshot = firebaseFirestore.collection("streaks")
                .whereIn("streakType", types)
                .get(Source.DEFAULT).await()
            val streaks = FirebaseResponseParserDeprecated.parseDocuments(
                querySnapshot,
                Streak::class.java
            ) as List<Streak>
            Result.success(streaks)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
        return when (result) {
            is Result.Success -> {
                // As with the other queries, the number of parsed streaks is tracked only on
                // success.
                trackRemoteDocumentsFetched("getStreaksTypeByTypes", result.data.size)
                result
            }
            is Result.Failure -> result
            is Result.Loading.FromNetwork -> Result.loadingFromNetwork(result.isCacheFetchSuccessful)
            is Result.Loading.FromCache -> Result.loadingFromCache()
        }
    }
}
