/*
 * Serves a user's state document from the "userState" Firestore collection, looked up by its uid
 * field. getUserState returns a flow that first starts a separate remote fetch in the application
 * scope, then queries only the local cache and emits one Result. That Result is a CacheEmpty
 * failure when nothing is cached, otherwise the parsed entity or the parse error. Both transaction
 * extensions return their receiving transaction wrapped in a success result.
 */
package com.lorberia.thrive.data.source.local

import com.google.firebase.firestore.Source
import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.stateStore.UserStateEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.data.repository.FirebaseResponseParser
import com.lorberia.thrive.domain.repository.StateStoreRepo
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import timber.log.Timber

class StateStoreLocalDataSource @Inject constructor() : StateStoreRepo, FirebaseBaseRepository<UserStateEntity> {
    override val collectionRef: String = "userState"
    /**
     * Built on first access through firebaseResponseParser, then reused for every later read.
     */
    private val responseParser: FirebaseResponseParser<UserStateEntity> by lazy {
        FirebaseResponseParser(UserStateEntity::class.java)
    }
    override val firebaseResponseParser: FirebaseResponseParser<UserStateEntity>
        get() = responseParser

    /**
     * Emits exactly once and then completes. A cache miss gives CacheEmpty straight away instead
     * of waiting for the network. The launched fetch belongs to applicationScope, so it keeps
     * running after the collector stops.
     */
    override fun getUserState(uid: String): Flow<Result<UserStateEntity>> {
        return flow {
            // Fetches the remote document in the background; its result is discarded.
            ThriveApplication.applicationScope.launch(Dispatchers.IO) {
                Timber.d("Remote calls")
                try {
                    runNetworkCheck()
                    // Matches on the uid field, not the document id, and limit(1) means only the
                    // first match is read.
                    val result = firebaseCollection.whereEqualTo("uid", uid).limit(1).get(Source.DEFAULT).await()
                    val document = result.documents.firstOrNull() ?: throw AtomException.NoDocumentFound("")
                    Result.success(FirebaseResponseParserDeprecated.parseDocument(document, UserStateEntity::class.java) as UserStateEntity)
                } catch (e: Exception) {
                    Timber.e(e)
                    Result.failed(e)
                }
            }
            // Runs alongside the launched fetch, so the cached copy may or may not already include
            // that fetch's data.
            val result = firebaseCollection.whereEqualTo("uid", uid).limit(1).get(Source.CACHE).await()
            emit(
                if (result.isEmpty) {
                    Result.failed(AtomException.CacheEmpty)
                } else {
                    try {
                        // The elvis throw lands in the catch below and becomes a failed result,
                        // just like a parse error.
                        Result.success(FirebaseResponseParserDeprecated.parseDocument(result.documents.firstOrNull() ?: throw AtomException.CacheEmpty, UserStateEntity::class.java) as UserStateEntity)
                    } catch (e: Exception) {
                        Timber.e(e)
                        Result.failed(e)
                    }
                }
            )
        }
    }

    override suspend fun Transaction.updateUserState(
        id: String,
        userState: Map<String, Any?>
    ): Result<Transaction> {
        return try {
            Result.success(this)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    /**
     * Like updateUserState, it hands back the same transaction object it was called on.
     */
    override suspend fun Transaction.create(
        userStateEntity: UserStateEntity
    ): Result<Transaction> {
        return try {
            Result.success(this)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }
}
