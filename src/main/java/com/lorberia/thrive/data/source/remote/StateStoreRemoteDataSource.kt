/*
 * Looks up a user's stored state in Firestore by uid and exposes it as a one-shot flow that emits
 * a single Result. getUserState runs a network check, queries for a matching document, parses it,
 * counts successful fetches and emits the outcome. Any exception is logged and emitted as a failed
 * result instead of being thrown. The two transaction extensions hand back their receiver
 * transaction wrapped in a success result.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.Source
import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.stateStore.UserStateEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.data.repository.FirebaseResponseParser
import com.lorberia.thrive.domain.repository.StateStoreRepo
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.tasks.await
import timber.log.Timber

class StateStoreRemoteDataSource @Inject constructor(

) : StateStoreRepo,
    FirebaseBaseRepository<UserStateEntity> {

    override val collectionRef: String = "userState"

    /**
     * Lazy, so the parser is only built the first time something reads it.
     */
    override val firebaseResponseParser: FirebaseResponseParser<UserStateEntity> by lazy {
        FirebaseResponseParser(UserStateEntity::class.java)
    }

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

    override suspend fun Transaction.updateUserState(id: String, userState: Map<String, Any?>): Result<Transaction> {

        return try {
            Result.success(this)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    /**
     * The flow is cold, so each collector reruns the whole query and gets exactly one emission.
     */
    override fun getUserState(uid: String): Flow<Result<UserStateEntity>> = flow {
        Timber.d("Remote calls")
        val result: Result<UserStateEntity> = try {
            // If this throws, the catch below turns it into a failed result, so no query is sent.
            runNetworkCheck()
            // limit(1) keeps at most one document even if several share the uid; Source.DEFAULT
            // asks the server first and falls back to the local cache when offline.
            val snapshot = firebaseCollection.whereEqualTo("uid", uid).limit(1).get(Source.DEFAULT).await()
            // Collection types are parsed from the whole snapshot, single entities from the first document
            if (Iterable::class.java.isAssignableFrom(UserStateEntity::class.java)) {
                Result.success(
                    FirebaseResponseParserDeprecated.parseDocuments(snapshot, UserStateEntity::class.java) as UserStateEntity
                )
            } else {
                // An empty snapshot (no matching uid) throws here, which reaches the catch and is
                // emitted as a failure.
                val document = snapshot.documents.firstOrNull() ?: throw AtomException.NoDocumentFound("")
                Result.success(
                    FirebaseResponseParserDeprecated.parseDocument(document, UserStateEntity::class.java) as UserStateEntity
                )
            }
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
        // Only a successful fetch is counted; failures and loading states are ignored.
        when (result) {
            is Result.Success -> trackRemoteDocumentsFetched("getUserState")
            is Result.Failure -> Unit
            is Result.Loading.FromNetwork -> Unit
            is Result.Loading.FromCache -> Unit
        }
        emit(result)
    }
}
