/*
 * Reads and writes one Firestore document per user id, whose "objects" field holds the user's
 * queue objects as a list of maps. The suspend methods await the Firestore task and wrap the
 * outcome or the caught exception in Result. The Async methods return an AsyncResult at once and
 * fill it later from task listeners. Each save replaces the whole document with a map built here;
 * one variant only stages that write on a caller-supplied Transaction.
 */
package com.lorberia.thrive.data.repository.remote

import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.data.AsyncResult
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.data.repository.FirebaseResponseParser
import com.lorberia.thrive.domain.repository.UserQueueObjectsRepo
import com.lorberia.thrive.models.forest.QueueObject
import kotlinx.coroutines.tasks.await
import timber.log.Timber
import javax.inject.Inject

class UserQueueObjectsRepoImpl
@Inject
constructor() : UserQueueObjectsRepo, FirebaseBaseRepository<QueueObject> {

    override val collectionRef: String = "userQueueObjects"

    // Lazy, so the parser is built on first access only.
    override val firebaseResponseParser by lazy {
        FirebaseResponseParser(QueueObject::class.java)
    }

    override suspend fun fetchUserQueueObjects(id: String): Result<List<QueueObject>> {

        val queueObjs = mutableListOf<QueueObject>()

        return try {
            val doc = firebaseCollection.document(id).get().await()

            // A missing or non-list "objects" field gives null, and the method then succeeds with
            // an empty list.
            val objs = doc["objects"] as? List<Map<String, Any>>

            objs?.let {
                for (obj in it) {

                    // A missing or non-map cost becomes an empty map, and a present one is copied
                    // into a fresh mutable map.
                    val map = ((obj["cost"]) as? Map<String, Long>)?.toMutableMap() ?: mutableMapOf()

                    // Arguments are positional, so their order must match the QueueObject
                    // constructor. treeURI falls back to "", while the other fields may stay null.
                    // A field of another type fails its hard cast, and the catch below turns the
                    // whole fetch into a failure.
                    queueObjs.add(QueueObject(
                            obj["id"] as String?,
                            obj["count"] as Long?,
                            obj["name"] as String?,
                            map,
                            (obj["treeURI"] as? String).orEmpty(),
                            obj["smallSaplingURI"] as String?,
                            obj["mediumSaplingURI"] as String?,
                            obj["backgroundURI"] as String?,
                            obj["treeMarker"] as String?
                    ))
                }
            }

            Result.success(queueObjs)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    // Only stages the write on the caller's transaction, which commits it. The same Transaction is
    // returned so calls can be chained. Unlike the plain save, no "subscriber" field is written,
    // and set replaces the whole document.
    override suspend fun Transaction.saveUserQueueObjects(id: String, userQueueObjectList: List<QueueObject>): Result<Transaction> {
        return try {
            this.set(firebaseCollection.document(id), mutableMapOf("objects" to userQueueObjectList))
            Result.success(this)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    @Deprecated("")
    override fun fetchUserQueueObjectsAsync(id: String): AsyncResult<List<QueueObject>> {

        val result: AsyncResult<List<QueueObject>> = AsyncResult()

        firebaseCollection
                .document(id)
                .get()
                .addOnFailureListener { error -> result.postError(error) }
                .addOnSuccessListener { doc ->

                    val queueObjs = mutableListOf<QueueObject>()

                    // As in the suspend fetch, an absent field posts an empty list rather than an
                    // error.
                    val objs = doc["objects"] as List<Map<String, Any>>?

                    if (objs != null && objs.isNotEmpty()) {
                        for (obj in objs) {

                            val map = ((obj["cost"]) as? Map<String, Long>)?.toMutableMap() ?: mutableMapOf()

                            queueObjs.add(QueueObject(
                                    obj["id"] as String?,
                                    obj["count"] as Long?,
                                    obj["name"] as String?,
                                    map,
                                    (obj["treeURI"] as? String).orEmpty(),
                                    obj["smallSaplingURI"] as String?,
                                    obj["mediumSaplingURI"] as String?,
                                    obj["backgroundURI"] as String?,
                                    obj["treeMarker"] as String?
                            ))
                        }
                    }

                    result.postValue(queueObjs)
                }

        return result
    }

    override suspend fun saveUserQueueObjects(id: String, userQueueObjectList: List<QueueObject>): Result<Unit> {

        // Every plain save writes "subscriber" = "HABIT" beside the list.
        val map = mutableMapOf("objects" to userQueueObjectList, "subscriber" to "HABIT")

        return try {
            // Runs before the write, so any exception it throws ends in Result.failed without
            // touching Firestore.
            runNetworkCheck()
            firebaseCollection.document(id).set(map).await()
            Result.success(Unit)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    override fun saveUserQueueObjectsAsync(id: String, userQueueObjectList: List<QueueObject>): AsyncResult<Unit> {

        val result: AsyncResult<Unit> = AsyncResult()

        val map: HashMap<String, Any> = HashMap()
        map["objects"] = userQueueObjectList
        map["subscriber"] = "HABIT"

        // The result is returned before either listener fires, so callers must observe it for the
        // outcome.
        firebaseCollection.document(id).set(map).addOnFailureListener { error -> result.postError(error) }.addOnSuccessListener { result.postValue(Unit) }

        return result
    }
}
