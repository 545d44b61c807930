/*
 * Reads a user's state cache-first and then from the network as a flow of loading and result
 * values, and writes user-state documents inside a Firestore transaction. Every write turns any
 * exception into a logged failed Result rather than throwing. Inherited helpers firebaseCreate and
 * firebaseCollection do the writes.
 */
package com.lorberia.thrive.data.repository.remote

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.stateStore.UserStateEntity
import com.lorberia.thrive.data.firstSuccessOrFailure
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.data.repository.FirebaseResponseParser
import com.lorberia.thrive.data.source.local.StateStoreLocalDataSource
import com.lorberia.thrive.data.source.remote.StateStoreRemoteDataSource
import com.lorberia.thrive.domain.repository.StateStoreRepo
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import timber.log.Timber

class StateStoreRepoImpl @Inject constructor(
        private val localDataSource: StateStoreLocalDataSource,
        private val remoteDataSource: StateStoreRemoteDataSource
) : StateStoreRepo, FirebaseBaseRepository<UserStateEntity> {

    /**
     * Emits four values in order: a cache-loading marker, the local result (success or failure), a
     * network-loading marker carrying whether the cache succeeded, then the remote result. The
     * network read runs even when the cache read succeeded.
     */
    override fun getUserState(uid: String): Flow<Result<UserStateEntity>> = flow {
        emit(Result.loadingFromCache())
        val localResult = localDataSource.getUserState(uid).firstSuccessOrFailure()
        emit(localResult)
        emit(Result.loadingFromNetwork(localResult is Result.Success))
        emit(
                remoteDataSource.getUserState(uid).firstSuccessOrFailure()
        )
    }

    override suspend fun Transaction.create(userStateEntity: UserStateEntity): Result<Transaction> = try {
        firebaseCreate(userStateEntity)
        Result.success(this)
    } catch (e: Exception) {
        Timber.e(e)
        Result.failed(e)
    }

    override suspend fun Transaction.updateUserState(id: String, userState: Map<String, Any?>): Result<Transaction> = try {
        // Only the userStateMap field is replaced, and other fields in the document keep their
        // values.
        update(firebaseCollection.document(id), "userStateMap", userState)
        Result.success(this)
    } catch (e: Exception) {
        Timber.e(e)
        Result.failed(e)
    }

    override val collectionRef: String
        get() = "userState"

    /**
     * Lazy, so the parser is built once, on first access.
     */
    override val firebaseResponseParser: FirebaseResponseParser<UserStateEntity> by lazy {
        FirebaseResponseParser(UserStateEntity::class.java)
    }
}
