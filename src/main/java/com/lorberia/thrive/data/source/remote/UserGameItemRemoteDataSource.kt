/*
 * Reads and writes a user's game items, kept in the "objects" array field of documents in the
 * "userObjects" Firestore collection, keyed by id. Items are either merged into the array inside a
 * caller's transaction or replace the whole array at once. Reads go through firebaseGetById and
 * come back as a one-value flow. A missing document is created empty on first read. Errors are
 * logged and returned as Result.failed rather than thrown.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.data.repository.FirebaseResponseParser
import com.lorberia.thrive.domain.repository.UserGameItemRepo
import com.lorberia.thrive.models.GameItem
import com.lorberia.thrive.models.forest.UserGameItems

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.tasks.await

import timber.log.Timber

class UserGameItemRemoteDataSource @Inject constructor(

) : UserGameItemRepo, FirebaseBaseRepository<UserGameItems> {

    override val collectionRef = "userObjects"

    /**
     * Built on first use and bound to the UserGameItems class.
     */
    override val firebaseResponseParser: FirebaseResponseParser<UserGameItems> by lazy {
        FirebaseResponseParser(
            UserGameItems::class.java
        )
    }

    /**
     * Queues one arrayUnion update per item without committing, so nothing is written until the
     * caller's transaction runs. arrayUnion skips elements already in the array, so duplicates are
     * not added. An empty list queues nothing and still succeeds. Returning the receiver lets the
     * caller chain more writes.
     */
    override suspend fun Transaction.addUserGameItems(
        id: String,
        userGameItemList: List<GameItem>
    ): Result<Transaction> {
        return try {
            userGameItemList.forEach {
                this.update(
                    firebaseCollection.document(
                        id
                    ),
                    "objects",
                    FieldValue.arrayUnion(it)
                )
            }
            Result.success(this)
        } catch (ex: Exception) {
            Timber.e(ex)
            Result.failed(ex)
        }
    }

    /**
     * Overwrites the whole "objects" field, so items missing from the list are removed and an
     * empty list clears it. Unlike addUserGameItems, this writes at once and suspends until
     * Firestore confirms.
     */
    override suspend fun updateUserGameItemList(
        id: String,
        userGameItemList: List<GameItem>
    ): Result<Unit> {
        return try {

            val updateMap = hashMapOf<String, Any>().apply {
                this["objects"] = userGameItemList
            }
            firebaseCollection.document(id).update(updateMap).await()
            Result.success(Unit)
        } catch (ex: Exception) {
            Timber.e(ex)
            Result.failed(ex)
        }
    }

    override suspend fun getById(id: String): Flow<Result<UserGameItems>> {
        return flow {
            val response = firebaseGetById(id)
            val result = try {
                when (response) {
                    is Result.Success -> {
                        Result.Success(response.data)
                    }
                    is Result.Failure -> {
                        val ex = response.exception
                        when (ex) {
                            is AtomException.NoDocumentFound -> {
                                // no document yet: create an empty one for this id
                                val userGameItems = UserGameItems()
                                // The id is set before writing, so both the stored document and
                                // the returned object carry it.
                                userGameItems.id = id
                                firebaseCollection.document(id)
                                    .set(userGameItems).await()
                                Result.success(userGameItems)
                            }
                            else -> {
                                Result.failed(ex)
                            }
                        }
                    }
                    is Result.Loading.FromNetwork -> {
                        // The network loading state keeps its cache-success flag.
                        Result.loadingFromNetwork(response.isCacheFetchSuccessful)
                    }
                    is Result.Loading.FromCache -> {
                        Result.loadingFromCache()
                    }
                }
            } catch (ex: Exception) {
                // This also catches a failed write of the new empty document.
                Result.failed(ex)
            }
            when (result) {
                is Result.Success -> {
                    val list = result.data
                    // Only successful reads are counted, including a freshly created empty
                    // document.
                    trackRemoteDocumentsFetched("getById")
                }
                is Result.Failure -> {
                    //do nothing
                }
                else -> {
                    when (result) {
                        is Result.Loading.FromNetwork -> {
                            Unit
                        }
                        is Result.Loading.FromCache -> {
                            Result.loadingFromCache<List<UserGameItems>>()
                        }
                        else -> Unit
                    }
                }
            }
            // The flow emits only this one result and completes, so it does not follow later
            // changes to the document.
            emit(
                result
            )
        }
    }

}
