/*
 * Serves Content local-first, using the remote source only when a local lookup fails.
 * getContentByReferenceID returns a local success directly and otherwise tries remote. syncTasks
 * checks many ids locally in parallel, fetches only the failed ids remotely in one call, saves
 * those downloads locally, and returns local plus downloaded items.
 */
package com.lorberia.thrive.data.repository.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.data.repository.FirebaseResponseParser
import com.lorberia.thrive.data.source.local.ContentLocalDataSource
import com.lorberia.thrive.data.source.remote.ContentRemoteDataSource
import com.lorberia.thrive.domain.repository.ContentRepo
import com.lorberia.thrive.models.content.Content
import javax.inject.Inject
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class ContentRepoImpl @Inject constructor(
    private val localDataSource: ContentLocalDataSource,
    private val remoteDataSource: ContentRemoteDataSource
):  ContentRepo, FirebaseBaseRepository<Content> {

    override val collectionRef: String
        get() = "tasks"

    /**
     * The parser is built once, on first access.
     */
    override val firebaseResponseParser: FirebaseResponseParser<Content> by lazy {
        FirebaseResponseParser(Content::class.java)
    }

    override suspend fun getContentByReferenceID(referenceID: String): Result<Content> {
        val result = localDataSource.getContentByReferenceID(referenceID)
        return try {
            // Only a local Failure reaches the remote source; loading states become new loading
            // results that carry no content.
            when(result){
                is Result.Success -> Result.Success(result.data)
                is Result.Failure -> {
                    val exception = result.exception
                    remoteDataSource.getContentByReferenceID(referenceID)
                }
                is Result.Loading.FromNetwork -> Result.loadingFromNetwork(result.isCacheFetchSuccessful)
                is Result.Loading.FromCache -> Result.loadingFromCache()
            }
        } catch (e: Exception){
            // An exception thrown during the remote lookup is returned as a Failure.
            Result.failed(e)
        }
    }

    override suspend fun syncTasks(taskIds: List<String>): List<Content> {
        // Lookups run concurrently, and coroutineScope waits for every one; a duplicate id keeps
        // only the last pair through toMap.
        val contentInLocalMap : Map<String, Result<Content>> = coroutineScope {
            taskIds
                .map { id ->
                    async { id to localDataSource.getContentByReferenceID(id) }
                }
                .awaitAll().toMap()
        }

        val localContents = contentInLocalMap.values.mapNotNull { it.dataOrNull() }
        // Only ids whose lookup returned Failure are fetched; ids still loading are neither
        // returned nor retried.
        val failed = contentInLocalMap.filterValues { it is Result.Failure }.keys

        // When every id resolved locally, no remote call is made.
        if(failed.isEmpty()) {
            return localContents
        }
        val response = remoteDataSource.getContentByTaskIds(failed.toList())
        val result = when(response){
            is Result.Success -> {
                // Downloaded items are stored locally before returning.
                localDataSource.createOrUpdateTasks(response.data)
                response
            }
            is Result.Failure -> response
            is Result.Loading.FromNetwork -> Result.loadingFromNetwork(response.isCacheFetchSuccessful)
            is Result.Loading.FromCache -> Result.loadingFromCache()
        }
        // With three ids, two found locally and one downloaded, three items return; if the remote
        // call fails, only the two local ones do.
        return result.dataOrNull()?.let {downloaded -> localContents + downloaded } ?: localContents
    }

    override suspend fun resetLocalData(): Result<Unit> = localDataSource.deleteAll()
}
