/*
 * Streams the signed-in user's game progress from Firestore into a producer channel as Result
 * values, so produce only runs inside a channel producer. It moves to the IO dispatcher, runs the
 * repository's network check, then queries the repository collection for documents whose uid
 * equals the current Firebase Auth uid, capped at one, and collects the snapshot flow. Each
 * snapshot becomes one Success with the entity parsed through entityClass, or one Failure, sent
 * with trySendBlocking. Any exception thrown during setup or collection is logged and passed to
 * sendError on the same producer.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.auth.FirebaseAuth
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.data.repository.snapshotFlow
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import com.lorberia.thrive.models.game.UserGameProgress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.withContext
import timber.log.Timber
import com.lorberia.thrive.data.sendError

class GameProgressObserverProducer(
    private val repository: FirebaseBaseRepository<*>,
    private val entityClass: Class<*>,
) {
    suspend fun ProducerScope<Result<UserGameProgress>>.produce() {
        withContext(Dispatchers.IO) {
            Timber.d("Remote calls")
            val result = try {
                // If this throws, the query never starts and the exception goes through the catch
                // below.
                repository.runNetworkCheck()
                // List-typed entities are parsed document by document
                if (Iterable::class.java.isAssignableFrom(UserGameProgress::class.java)) {
                    val flow =
                        repository.firebaseCollection
                            .whereEqualTo(
                                "uid",
                                FirebaseAuth.getInstance().uid
                            )
                            .limit(1)
                            .snapshotFlow()
                    // collect suspends for as long as the snapshot flow lives, sending one Result
                    // per emission.
                    flow.collect { (snapShot, exception) ->
                        if (exception != null || snapShot == null) {
                            // A null snapshot that carries no exception is reported as CacheEmpty.
                            trySendBlocking(Result.Failure(exception ?: AtomException.CacheEmpty))
                        } else {
                            val results = snapShot.documents.map { document ->
                                FirebaseResponseParserDeprecated.parseDocument<UserGameProgress>(
                                    document,
                                    entityClass
                                )
                            }
                            trySendBlocking(Result.Success(results as UserGameProgress))
                        }
                    }
                } else {
                    val flow =
                        repository.firebaseCollection
                            .whereEqualTo(
                                "uid",
                                FirebaseAuth.getInstance().uid
                            )
                            .limit(1)
                            .snapshotFlow()
                    flow.collect { (snapShot, exception) ->
                        if (exception != null || snapShot?.documents.isNullOrEmpty()) {
                            val exceptionToTest =
                                if (snapShot?.metadata?.isFromCache == false) {
                                    exception ?: AtomException.NoDocumentFound("")
                                } else {
                                    Timber.d("Ignoring cache error")
                                    exception ?: AtomException.CacheEmpty
                                }
                            trySendBlocking(Result.Failure(exceptionToTest))
                        } else {
                            // first() is always given a document here, because limit(1) allows at
                            // most one and the branch above catches an empty list.
                            val result =
                                FirebaseResponseParserDeprecated.parseDocument<UserGameProgress>(
                                    snapShot?.documents?.first(),
                                    entityClass
                                )
                                    as UserGameProgress
                            // trySendBlocking blocks this IO thread until the channel has room, so
                            // a slow consumer holds back snapshot handling.
                            trySendBlocking(Result.Success(result))
                        }
                    }
                }
                // This is reached only when the snapshot flow finishes without throwing.
                Result.success(Unit)
            } catch (e: Exception) {
                Timber.e(e)
                Result.failed(e)
            }
            // Of these branches, only Failure sends anything to the producer.
            when (result) {
                is Result.Success<*> -> Result.Success(result.data)
                is Result.Failure -> result.exception.sendError(this@produce)
                is Result.Loading.FromNetwork -> Unit

                is Result.Loading.FromCache -> Unit
            }
        }
    }
}
