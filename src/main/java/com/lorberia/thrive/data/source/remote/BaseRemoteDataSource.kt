package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FirebaseFirestore
import com.lorberia.thrive.helpers.AnalyticsManager
import timber.log.Timber

/** The field that ties a progress document to its user. */
internal const val UID = "uid"

/**
 * Firestore access shared by the remote data sources that keep one document per user in
 * [collectionRef], with the day documents in its "userDayProgress" subcollection.
 */
abstract class BaseRemoteDataSource {
    open val collectionRef: String = "userProgress"

    val firebaseFirestore: FirebaseFirestore
        get() = FirebaseFirestore.getInstance()

    val firebaseCollection: CollectionReference
        get() = firebaseFirestore.collection(collectionRef)

    fun trackRemoteDocumentsFetched(
        functionName: String,
        documentSize: Int = 1,
        collectionName: String = collectionRef,
    ) {
        AnalyticsManager.logEvent(
            "remoteFetch_content", mapOf(
                "function" to functionName,
                "collection" to collectionName,
                "documents" to documentSize
            )
        )
    }

    fun trackFailure(methodName: String, error: Exception, parameters: Map<String, Any?> = emptyMap()) {
        Timber.e(error, "$methodName failed for $parameters")
    }
}
