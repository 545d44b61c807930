/*
 * Reads content documents from the Firestore collection "tasks" by matching their "referenceId"
 * field, either a single one or one per id in a list. Each read checks the network first, awaits
 * the query and parses the returned documents. Any exception is logged and returned as a failed
 * Result. Only successful reads report their document count through trackRemoteDocumentsFetched,
 * which is inherited along with firebaseCollection and runNetworkCheck.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.Source
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.data.repository.FirebaseResponseParser
import com.lorberia.thrive.domain.repository.ContentRepo
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import com.lorberia.thrive.models.content.Content
import javax.inject.Inject
import kotlinx.coroutines.tasks.await
import timber.log.Timber

class ContentRemoteDataSource @Inject constructor(
) : ContentRepo, FirebaseBaseRepository<Content> {
    /**
     * Built lazily on first access, then reused for the life of this instance.
     */
    override val firebaseResponseParser: FirebaseResponseParser<Content> by lazy {
        FirebaseResponseParser(Content::class.java)
    }

    //region overrides
    override val collectionRef: String
        get() = "tasks"

    override suspend fun getContentByReferenceID(referenceID: String): Result<Content> {
        Timber.d("Remote calls")
        val result: Result<Content> = try {
            runNetworkCheck()
            val snapshot = firebaseCollection
                    .whereEqualTo("referenceId", referenceID)
                    .limit(1)
                    .get(Source.DEFAULT)
                    .await()
            // a single entity is read from the first matching document
            val document = snapshot.documents.firstOrNull()
                    ?: throw AtomException.NoDocumentFound("")
            // The cast expects the parser to return a Content; any other type throws
            // ClassCastException, which the catch below turns into a failure.
            Result.success(FirebaseResponseParserDeprecated.parseDocument(document, Content::class.java) as Content)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
        // Only a success is counted, always as one document; failures and loading states record
        // nothing.
        when (result) {
            is Result.Success -> trackRemoteDocumentsFetched("getContentByReferenceID", 1)
            is Result.Failure -> Unit
            is Result.Loading.FromNetwork -> Unit
            is Result.Loading.FromCache -> Unit
        }
        return result
    }

    //endregion
    suspend fun getContentByTaskIds(taskIds: List<String>): Result<List<Content>> {
        Timber.d("Remote calls")
        val result: Result<List<Content>> = try {
            runNetworkCheck()
            // The limit equals the id count, so three ids read at most three documents. Firestore
            // rejects an empty in-list, which ends up as a failure.
            val snapshot = firebaseCollection
                    .whereIn("referenceId", taskIds)
                    .limit(taskIds.size.toLong())
                    .get(Source.DEFAULT)
                    .await()
            Result.success(FirebaseResponseParserDeprecated.parseDocuments(snapshot, Content::class.java) as List<Content>)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
        // The tracked count is the parsed list size, so two parsed documents record 2.
        when (result) {
            is Result.Success -> trackRemoteDocumentsFetched("getContentByTaskIds", result.data.size)
            is Result.Failure -> Unit
            is Result.Loading.FromNetwork -> Unit
            is Result.Loading.FromCache -> Unit
        }
        return result
    }
}
