/*
 * Loads game items from the "trees" collection, either once through an AsyncResult or as a Flow of
 * Result states, and drops every item whose treeURI has no drawable in the app. Both paths use the
 * FirebaseBaseRepository helpers together with the collection name and parser this class supplies.
 */
package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AsyncResult
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.game.GameItemEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.data.repository.FirebaseResponseParser
import com.lorberia.thrive.data.repository.firebaseObserver
import com.lorberia.thrive.domain.repository.GameItemRepo
import com.lorberia.thrive.helpers.Utils
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class GameItemRemoteDataSource @Inject constructor() :
    GameItemRepo,
    FirebaseBaseRepository<GameItemEntity> {
    override val collectionRef: String
        get() = "trees"

    /**
     * Built on first access, then reused for later calls.
     */
    override val firebaseResponseParser: FirebaseResponseParser<GameItemEntity> by lazy {
        FirebaseResponseParser(GameItemEntity::class.java)
    }

    /**
     * The returned AsyncResult is empty at first and is filled later by one of the listeners, so
     * callers must observe it.
     */
    override fun getAsync(): AsyncResult<List<GameItemEntity>> {
        val result = AsyncResult<List<GameItemEntity>>()

        firebaseGetAllAsync()
            .addOnSuccessListener {
                val validGameItems =
                    it.filter {
                        // With five fetched items and two missing drawables, three are posted.
                        Utils.hasDrawable(ThriveApplication.getAppContext(), it.treeURI)
                    }

                result.postValue(validGameItems)
            }
            .addOnFailureListener {
                // The failure exception is forwarded unchanged.
                result.postError(it)
            }

        return result
    }

    // Observes the collection and keeps only items whose tree resource is available.
    override suspend fun get(): Flow<Result<List<GameItemEntity>>> {
        return firebaseObserver<List<GameItemEntity>, GameItemEntity>(GameItemEntity::class.java) { this }
            .map {
                // Loading and failure states are rebuilt with their own fields, and only Success
                // data is filtered.
                when (it) {
                    is Result.Loading.FromCache -> Result.loadingFromCache()
                    is Result.Loading.FromNetwork -> Result.loadingFromNetwork(it.isCacheFetchSuccessful)
                    is Result.Failure -> Result.failed(it.exception)
                    is Result.Success -> {
                        val validGameItems =
                            it.data!!.filter {
                                Utils.hasDrawable(ThriveApplication.getAppContext(), it.treeURI)
                            }

                        Result.success(validGameItems)
                    }
                }
            }
    }
}
