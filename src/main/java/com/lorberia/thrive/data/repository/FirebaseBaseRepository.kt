/*
 * A generic Firestore data layer. An interface bound to one collection by name gives create, read,
 * update and delete calls for entities of type M, and top-level extensions do the same for a query
 * or document reference the caller builds. Most suspend calls run runNetworkCheck first, await the
 * Firestore Task and wrap the outcome in Result, so errors are logged and returned rather than
 * thrown. The deprecated callback versions fill an AsyncResult from Task listeners instead. Live
 * reads go through Query.snapshotFlow, a channel-backed flow over a snapshot listener, which
 * firebaseObserver maps into Result values.
 */
package com.lorberia.thrive.data.repository

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.Source
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AsyncResult
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.BaseEntity
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.Utils
import kotlinx.coroutines.tasks.await
import timber.log.Timber
import kotlin.UninitializedPropertyAccessException
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.MetadataChanges
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.QuerySnapshot
import com.google.firebase.firestore.Transaction
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.flow

/**
 * Implementers supply only collectionRef and the parser; the Firestore instance and collection
 * reference come from getters on each access, so they follow the current collectionRef value.
 */
interface FirebaseBaseRepository<M : BaseEntity> {
    val collectionRef: String
    val firebaseResponseParser: FirebaseResponseParser<M>

    val firebaseCollection: CollectionReference
        get() = firebaseFirestore.collection(collectionRef)

    val firebaseFirestore: FirebaseFirestore
        get() = FirebaseFirestore.getInstance()

    /**
     * Throws NoInternetException when offline; every caller runs it inside its own try, so the
     * exception comes back as Result.failed rather than reaching the caller.
     */
    fun runNetworkCheck() {
        if (!isInternetHandlingEnabled()) return

        // Before the application is set up the network state is unknown, so assume it is available
        val isNetworkAvailable = try {
            ThriveApplication.isNetworkAvailable()
        } catch (e: UninitializedPropertyAccessException) {
            true
        }

        if (!isNetworkAvailable) {
            Timber.d("No network available")
            throw AtomException.NoInternetException
        }
    }

    /**
     * An implementer can override this to return false, which makes runNetworkCheck a no-op for
     * that repository.
     */
    fun isInternetHandlingEnabled() = true

    // ================================
    // CRUD OPERATIONS ================

    suspend fun firebaseCreate(firebaseBaseModel: M): Result<M> {
        return try {
            runNetworkCheck()
            // A non-blank model id names the document, and set then replaces any document already
            // stored there; a null, empty or blank id such as "  " lets Firestore generate a new
            // id.
            val document = firebaseFirestore.collection(collectionRef).let { col ->
                firebaseBaseModel.id?.takeIf { it.isNotBlank() }?.let { col.document(it) }
                    ?: col.document()
            }
            // The id is written back before set, so both the stored data and the returned model
            // carry the final document id.
            firebaseBaseModel.id = document.id
            document.set(firebaseBaseModel).await()
            Result.success(firebaseBaseModel)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }


    @Deprecated("inline version recommended, it returns Result and has coroutine support")
    fun firebaseCreateAsync(firebaseBaseModel: M): AsyncResult<M> {
        val result = AsyncResult<M>()
        // Writes the parser's map form under a fresh id from Utils.generateUniqueId, and the
        // AsyncResult is filled later by whichever listener fires.
        firebaseFirestore.collection(collectionRef)
            .document(Utils.generateUniqueId())
            .set(firebaseResponseParser.parseObjectToMap(firebaseBaseModel))
            .addOnSuccessListener { result.postValue(firebaseBaseModel) }
            .addOnFailureListener { exception -> result.postError(exception!!) }
        return result
    }

    suspend fun firebaseUpdate(firebaseBaseModel: M): Result<M> {
        return try {
            runNetworkCheck()
            // A null id throws NullPointerException here, which is caught below and returned as a
            // failure; set replaces the whole document rather than merging fields.
            firebaseFirestore.collection(collectionRef)
                .document(firebaseBaseModel.id!!)
                .set(firebaseBaseModel).await()

            Result.success(firebaseBaseModel)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    @Deprecated("inline version recommended, it returns Result and has coroutine support")
    fun firebaseUpdateAsync(firebaseBaseModel: M): AsyncResult<M> {
        val result = AsyncResult<M>()
        // This has no try, so a null id throws straight to the caller; update changes only the
        // mapped fields and fails if the document does not exist.
        firebaseFirestore.collection(collectionRef)
            .document(firebaseBaseModel.id!!)
            .update(firebaseResponseParser.parseObjectToMap(firebaseBaseModel))
            .addOnSuccessListener { result.postValue(firebaseBaseModel) }
            .addOnFailureListener { exception -> result.postError(exception!!) }
        return result
    }

    suspend fun firebaseDelete(id: String): Result<Unit> {
        return try {
            runNetworkCheck()
            // Firestore treats deleting a document that does not exist as a success, so a wrong id
            // still returns success.
            firebaseFirestore
                .collection(collectionRef)
                .document(id)
                .delete()
                .await()
            Result.success(Unit)
        } catch (e: Exception) {
            Timber.e(e)

            Result.failed(e)
        }
    }


    suspend fun firebaseUpdateField(documentId: String, key: String, value: Any): Result<Unit> {
        return try {
            runNetworkCheck()
            // The key is read as a field path, so a dotted key updates a nested field; the call
            // fails when the document does not exist.
            firebaseFirestore
                .collection(collectionRef)
                .document(documentId)
                .update(key, value)
                .await()

            Result.success(Unit)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    suspend fun firebaseGetAll(remoteOnly: Boolean = false): Result<List<M>> {
        return try {
            // SERVER skips the cache and fails without a connection, while DEFAULT can fall back
            // to cached data. Because runNetworkCheck runs next, an offline device still gets
            // NoInternetException with DEFAULT unless the check is turned off.
            val source = if (remoteOnly) Source.SERVER else Source.DEFAULT
            runNetworkCheck()
            Result.success(
                firebaseResponseParser.parseResponse(firebaseFirestore.collection(collectionRef).get(source).await())
            )
        } catch (e: Exception) {
            Timber.e(e)

            Result.failed(e)
        }
    }

    /**
     * The documents of this app's subscriber ("HABIT"). Unlike the other reads, this skips
     * runNetworkCheck, so offline calls reach Firestore directly.
     */
    suspend fun firebaseGetAllBySubscriber(): Result<List<M>> {
        return try {
            Result.success(
                firebaseResponseParser.parseResponse(firebaseFirestore.collection(collectionRef).whereEqualTo("subscriber", "HABIT").get().await())
            )
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    @Deprecated("inline version recommended, it returns Result and has coroutine support")
    fun firebaseGetAllAsync(): AsyncResult<List<M>> {
        val result = AsyncResult<List<M>>()
        // Callback form with no network check and no Source choice, so Firestore's default source
        // rules apply.
        firebaseFirestore.collection(collectionRef)
            .get()
            .addOnSuccessListener { querySnapshot ->
                result.postValue(firebaseResponseParser.parseResponse(querySnapshot))
            }
            .addOnFailureListener { exception -> result.postError(exception!!) }
        return result
    }

    suspend fun firebaseGetById(id: String): Result<M> {
        return try {
            runNetworkCheck()
            val parser = firebaseResponseParser
            val snapshot = firebaseFirestore
                .collection(collectionRef)
                .document(id)
                .get().await()
            // A get on a missing id gives a snapshot whose exists() is false rather than an error;
            // this turns that case into NoDocumentFound.
            if (!snapshot.exists()) {
                throw AtomException.NoDocumentFound(
                    "No document found for id: $id in $collectionRef"
                )
            }
            // If the parser returns null, requireNotNull throws IllegalArgumentException, which is
            // caught and returned as a failure.
            val model = requireNotNull(parser.parseResponse(snapshot))
            Result.success(
                model
            )
        } catch (e: Exception) {
            Timber.e(e)

            Result.failed(e)
        }
    }

    @Deprecated("inline version recommended, it returns Result and has coroutine support")
    fun firebaseGetByIdAsync(id: String): AsyncResult<M> {
        val result = AsyncResult<M>()
        firebaseFirestore.collection(collectionRef)
            .document(id)
            .get()
            .addOnSuccessListener { documentSnapshot ->
                val model = firebaseResponseParser.parseResponse(documentSnapshot)
                if (model != null) result.postValue(model)
            }
            .addOnFailureListener { exception -> result.postError(requireNotNull(exception)) }
        return result
    }

    @Deprecated("inline version recommended, it returns Result and has coroutine support")
    fun firebaseDeleteAsync(firebaseBaseModel: M): AsyncResult<M> {
        return AsyncResult()
    }

    /**
     * Only logs an analytics event and makes no Firestore call; the collectionRef parameter
     * shadows the property and defaults to it, so callers can attribute a fetch to another
     * collection.
     */
    fun trackRemoteDocumentsFetched(
        functionTrace: String,
        documentSize: Int = 1,
        collectionRef: String = this.collectionRef
    ) {
        AnalyticsManager.logEvent(
            "remoteFetch_content", mapOf(
                "function" to functionTrace,
                "collection" to collectionRef,
                "documents" to documentSize
            )
        )
    }

    // ================================
    // UTILITY METHODS ================
    suspend fun firebaseGetDocumentID(key: String, value: Any): Result<String?> {
        return try {
            runNetworkCheck()
            // Returns the first matching document's id, or null when nothing matches. With several
            // matches, the first follows Firestore's default order, which is by document id.
            val snapshot = firebaseFirestore.collection(collectionRef)
                .whereEqualTo(key, value)
                .get()
                .await()

            Result.success(snapshot.documents.firstOrNull()?.id)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }
}

/**
 * This queries the collection from the local cache
 * @param queryBuilder: A block that returns a query from the collection
 */
suspend inline fun <reified T, reified M : BaseEntity> FirebaseBaseRepository<*>.firebaseCacheQuery(
    entityClass: Class<M>,
    noinline queryBuilder: CollectionReference.() -> Query,
): Result<T> = withContext(Dispatchers.Default) {
    // This reads only the local cache, so it skips runNetworkCheck and can run offline.
    // withContext moves the mapping work onto the Default dispatcher.
    try {
        val snapshot = queryBuilder.invoke(firebaseCollection).get(Source.CACHE).await()
        // T is reified, so the cast is checked against T's class at runtime. For example, List
        // passes for T = List<M>, while a non-list T throws ClassCastException, which is caught
        // into a failure; element types are not checked.
        Result.success(snapshot.toObjects(entityClass) as T)
    } catch (error: Exception) {
        Timber.e(error)
        Result.failed(error)
    }
}

/**
 * This gets a single document from the collection
 * @param queryBuilder: A block that returns the document reference you want to fetch
 */
suspend inline fun <reified T, reified M : BaseEntity> FirebaseBaseRepository<*>.firebaseGetDocument(
    entityClass: Class<M>,
    noinline queryBuilder: CollectionReference.() -> DocumentReference,
): Result<T> {
    return try {
        runNetworkCheck()

        // A missing document makes the Task fail or gives an empty snapshot, and either way the
        // outcome depends on how parseDocument handles it; any exception becomes a failure.
        val task = queryBuilder.invoke(firebaseCollection).get()
        val model =
            FirebaseResponseParserDeprecated.parseDocument(task.await(), entityClass) as T

        Result.success(model)

    } catch (error: Exception) {
        Timber.e(error)
        Result.failed(error)
    }
}

/**
 * This observes items from the collection
 * @param queryBuilder: A block that returns a query from the collection
 */
inline fun <reified T, reified M : BaseEntity> FirebaseBaseRepository<*>.firebaseObserver(
    entityClass: Class<M>,
    noinline queryBuilder: CollectionReference.() -> Query,
): Flow<Result<T>> = flow {
    // There is no network check and no try here. Listener errors arrive as values and are emitted
    // as failures while the flow keeps running, but an exception from toObjects ends the flow.
    // Collection lasts until the collector cancels.
    queryBuilder.invoke(firebaseCollection).snapshotFlow().collect { pair ->
        val (snapshot, error) = pair
        if (error != null) {
            emit(Result.failed(error))
        } else if (snapshot != null) {
            emit(Result.success(snapshot.toObjects(entityClass) as T))
        }
    }
}

/**
 * This gets a item from the collection
 * @param remoteOnly: A flag to check  whether to use cache or not
 * @param queryBuilder: A block that returns a query from the collection
 */
suspend inline fun <reified T, reified M : BaseEntity> FirebaseBaseRepository<*>.firebaseQuery(
    entityClass: Class<M>,
    remoteOnly: Boolean = false,
    noinline queryBuilder: CollectionReference.() -> Query,
): Result<T> {

    // This works like firebaseGetAll for a caller-built query: with remoteOnly false the read may
    // come from cache, but only after the network check passes.
    Timber.d("Remote calls")

    return try {

        runNetworkCheck()

        val snapshot = queryBuilder.invoke(firebaseCollection)
            .get(if (remoteOnly) Source.SERVER else Source.DEFAULT)
            .await()

        Result.success(snapshot.toObjects(entityClass) as T)

    } catch (error: Exception) {
        Timber.e(error)
        Result.failed(error)
    }
}

/**
 * This sets an object to the remote
 * @param firebaseBaseModel: The base model class
 * @param queryBuilder: A block that returns a query from the collection
 */
suspend inline fun <reified M : BaseEntity> FirebaseBaseRepository<M>.firebaseSetDocument(
    firebaseBaseModel: M,
    noinline queryBuilder: CollectionReference.() -> DocumentReference,
): Result<M> {
    return try {
        runNetworkCheck()

        // set replaces whatever document the builder points at with the serialized model; the
        // model's own id is not consulted here.
        queryBuilder.invoke(firebaseCollection).set(firebaseBaseModel).await()

        Result.success(firebaseBaseModel)

    } catch (error: Exception) {
        Timber.e(error)
        Result.failed(error)
    }
}

/**
 * Map version: entries with null values are written as null fields, and every existing field
 * absent from the map is removed, because set replaces the whole document.
 */
suspend inline fun FirebaseBaseRepository<*>.firebaseSetDocument(
    doc: Map<String, Any?>,
    noinline queryBuilder: CollectionReference.() -> DocumentReference,
): Result<Unit> {
    return try {
        runNetworkCheck()

        queryBuilder.invoke(firebaseCollection).set(doc).await()

        Result.success(Unit)

    } catch (error: Exception) {
        Timber.e(error)
        Result.failed(error)
    }
}

suspend inline fun <reified M : BaseEntity> FirebaseBaseRepository<*>.firebaseUpdateDocument(
    firebaseBaseModel: M,
    fieldPath: String,
    noinline queryBuilder: CollectionReference.() -> DocumentReference,
): Result<M> {
    return try {
        runNetworkCheck()

        // Stores the whole model as the value of the single field at fieldPath, leaving the
        // document's other fields as they are; a missing document makes this fail.
        queryBuilder.invoke(firebaseCollection).update(fieldPath, firebaseBaseModel).await()

        Result.success(firebaseBaseModel)

    } catch (error: Exception) {
        Timber.e(error)
        Result.failed(error)
    }
}

suspend inline fun <reified M : BaseEntity> FirebaseBaseRepository<M>.firebaseUpdateDocument(
    field: String,
    documentId: String,
    noinline queryBuilder: CollectionReference.() -> DocumentReference,
): Result<Unit> {
    return try {
        runNetworkCheck()

        // Writes the documentId string as the value of the named field; no document is looked up
        // by it.
        queryBuilder.invoke(firebaseCollection).update(field, documentId).await()

        Result.success(Unit)

    } catch (error: Exception) {
        Timber.e(error)
        Result.failed(error)
    }
}

suspend inline fun <reified M : BaseEntity> FirebaseBaseRepository<M>.firebaseUpdateDocument(
    updates: Map<String, Any?>,
    noinline queryBuilder: CollectionReference.() -> DocumentReference,
): Result<Unit> {
    return try {
        runNetworkCheck()

        // Each key is a field path and only the listed fields change; the call fails if the target
        // document does not exist.
        queryBuilder.invoke(firebaseCollection).update(updates).await()

        Result.success(Unit)

    } catch (error: Exception) {
        Timber.e(error)
        Result.failed(error)
    }
}

/**
 * This function runs the given block on the transaction
 * @param transactionBuilder: A function block that works on the transaction
 */
suspend inline fun Transaction.firebaseTransaction(
    transactionBuilder: suspend Transaction.() -> Unit,
): Result<Transaction> {
    return try {
        // Exceptions from the block are logged and returned as a failure rather than thrown, so
        // the code around the transaction learns of them only through the returned Result.
        transactionBuilder(this)
        Result.success(this)
    } catch (error: Exception) {
        Timber.e(error)
        Result.failed(error)
    }
}

/**
 * Emits the value, blocking the current thread until the emission completes
 */
fun <T> FlowCollector<T>.emitBlocking(model: T): Unit = runBlocking {
    // runBlocking holds the calling thread until emit returns, so the thread waits while the
    // collector handles the value; on the main thread that freezes the UI.
    emit(model)
}

/**
 * This creates a cold flow that emits data observed from the snapshot of the query
 */
fun Query.snapshotFlow(): Flow<Pair<QuerySnapshot?, Exception?>> {
    return channelFlow {
        // INCLUDE also fires on metadata-only changes, such as a pending write being confirmed, so
        // the same documents can arrive several times. Both branches send the same pair; callbacks
        // where both values are null are dropped. trySendBlocking stalls the listener's thread
        // only when the channel buffer is full.
        val subscription = addSnapshotListener(MetadataChanges.INCLUDE) { snapshot, e ->
            if (e != null) {
                trySendBlocking(snapshot to e)
            } else if (snapshot != null) {
                trySendBlocking(snapshot to e)
            }
        }
        // This keeps the producer open until the collector cancels, then removes the Firestore
        // listener so it stops receiving updates.
        awaitClose { subscription.remove() }
    }
}
