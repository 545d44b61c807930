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

interface FirebaseBaseRepository<M : BaseEntity> {
    val collectionRef: String
    val firebaseResponseParser: FirebaseResponseParser<M>

    val firebaseCollection: CollectionReference
        get() = firebaseFirestore.collection(collectionRef)

    val firebaseFirestore: FirebaseFirestore
        get() = FirebaseFirestore.getInstance()

    fun runNetworkCheck() {
        // Subclasses can return false here to skip the offline check and let Firestore queue or
        // serve from cache.
        if (!isInternetHandlingEnabled()) return

        // Before the application is set up the network state is unknown, so assume it is available
        val isNetworkAvailable = try {
            ThriveApplication.isNetworkAvailable()
        } catch (e: UninitializedPropertyAccessException) {
            true
        }

        if (!isNetworkAvailable) {
            Timber.d("No network available")
            // Thrown inside each CRUD try block, so callers receive it as a failed Result rather
            // than an exception.
            throw AtomException.NoInternetException
        }
    }

    fun isInternetHandlingEnabled() = true

    // ================================
    // CRUD OPERATIONS ================

    suspend fun firebaseCreate(firebaseBaseModel: M): Result<M> {
        return try {
            runNetworkCheck()
            // A non-blank id on the model is reused as the document key, so a create with an
            // existing id overwrites that document; a null or blank id gets a Firestore-generated
            // key instead.
            val document = firebaseFirestore.collection(collectionRef).let { col ->
                firebaseBaseModel.id?.takeIf { it.isNotBlank() }?.let { col.document(it) }
                    ?: col.document()
            }
            // The generated key is written back onto the model before saving, so the stored
            // document and the returned model carry the same id.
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
        firebaseFirestore.collection(collectionRef)
            .document(Utils.generateUniqueId())
            .update(firebaseResponseParser.parseObjectToMap(firebaseBaseModel))
            .addOnSuccessListener { result.postValue(firebaseBaseModel) }
            .addOnFailureListener { exception -> result.postError(exception!!) }
        return result
    }

    suspend fun firebaseDelete(id: String): Result<Unit> {
        return try {
            runNetworkCheck()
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
            // SERVER bypasses the local cache and fails when the server is unreachable; DEFAULT
            // may fall back to cached data.
            val source = if (remoteOnly) Source.SERVER else Source.DEFAULT
            runNetworkCheck()
            val parser = firebaseResponseParser
            Result.success(
                parser.parseResponse(firebaseFirestore.collection(collectionRef).get(source).await())
            )
        } catch (e: Exception) {
            Timber.e(e)

            Result.failed(e)
        }
    }

    /**
     * Unlike the other reads, this skips runNetworkCheck, so offline calls reach Firestore
     * directly.
     */
    suspend fun firebaseGetAllBySubscriber(): Result<List<M>> {
        return try {
            val parser = firebaseResponseParser
            Result.success(
                parser.parseResponse(firebaseFirestore.collection(collectionRef).n().get().await())
            )
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    @Deprecated("inline version recommended, it returns Result and has coroutine support")
    fun firebaseGetAllAsync(): AsyncResult<List<M>> {
        val result = AsyncResult<List<M>>()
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
            // A missing document is turned into NoDocumentFound so callers can tell "absent" from
            // a parse failure, which requireNotNull reports separately.
            if (!snapshot.exists()) {
                throw AtomException.NoDocumentFound(
                    "No document found for id: $id in $collectionRef"
                )
            }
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
                // A null parse result posts nothing, so observers get neither a value nor an error
                // for a missing document.
                if (model != null) result.postValue(model)
            }
            .addOnFailureListener { exception -> result.postError(requireNotNull(exception)) }
        return result
    }

    @Deprecated("inline version recommended, it returns Result and has coroutine support")
    fun firebaseDeleteAsync(firebaseBaseModel: M): AsyncResult<M> {
        // Returns an empty result without touching Firestore.
        return AsyncResult()
    }

    /**
     * Size defaults to 1 for single-document fetches; pass the list size for collection reads.
     */
    fun trackRemoteDocumentsFetched(
        functionName: String,
        size: Int = 1,
        collection: String = collectionRef
    ) {
        AnalyticsManager.logEvent(
            "remoteFetch_content", mapOf(
                "function" to functionName,
                "collection" to collection,
                "documents" to size
            )
        )
    }

    // ================================
    // UTILITY METHODS ================
    suspend fun firebaseGetDocumentID(key: String, value: Any): Result<String> {
        return try {
            runNetworkCheck()
            val snapshot = firebaseFirestore.collection(collectionRef)
                .whereEqualTo(key, value)
                .get()
                .await()

            // Only the first match is returned; an empty query yields a success holding null.
            Result.success(snapshot.documents.firstOrNull()?.id)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }
}
