/*
 * Reads journeys and their nested journeySections subcollection from Cloud Firestore and returns
 * them as Result values, either from suspend functions or from flows that emit one Result when
 * collected. Most reads follow the same path: runNetworkCheck, then a query with Source.DEFAULT
 * awaited as a coroutine, then parsing through FirebaseResponseParserDeprecated, with any
 * Exception logged and turned into a Failure. Most successful reads are then passed to
 * trackRemoteDocumentsFetched before being returned or emitted. Section lookups by document id
 * share one private helper, which both the single-section flow and the batch lookup call.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.FieldPath
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.Source
import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.JourneysEntity
import com.lorberia.thrive.data.entity.journeys.JourneysSectionEntity
import com.lorberia.thrive.data.repository.FirebaseBaseRepository
import com.lorberia.thrive.data.repository.FirebaseResponseParser
import com.lorberia.thrive.data.repository.firebaseObserver
import com.lorberia.thrive.domain.repository.JourneyRepo
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.tasks.await
import timber.log.Timber
import javax.inject.Inject

class JourneyRemoteDataSource @Inject constructor() : JourneyRepo,
    FirebaseBaseRepository<JourneysEntity> {
    /**
     * Root collection name; the by-id section helper builds its document path from it, and
     * getAllSections embeds it in the collection path it tracks.
     */
    override val collectionRef: String = "journeys"

    /**
     * Built on first access; Kotlin's default lazy is synchronized, so concurrent first reads
     * still create only one JourneyEntityParserProvider.
     */
    override val firebaseResponseParser: FirebaseResponseParser<JourneysEntity> by lazy {
        JourneyEntityParserProvider()
    }

    /**
     * Reads one section document at collectionRef/journeyId/journeySections/sectionID. A missing
     * document, a failed read or a null parse comes back as a Failure instead of being thrown to
     * the caller.
     */
    private suspend fun firebaseJourneySectionGetById(
        journeyId: String,
        sectionID: String,
    ): Result<JourneysSectionEntity> = try {
        // Called before the Firestore read, so any exception it raises is caught below and
        // returned as a Failure without a read being attempted.
        runNetworkCheck()
        val sectionDocument = firebaseFirestore
            .collection(collectionRef)
            .document(journeyId)
            .collection("journeySections")
            .document(sectionID)
            .get().await()
        // A get on a path with no document still completes, with a snapshot whose exists() is
        // false, so absence must be checked here and turned into NoDocumentFound.
        if (sectionDocument.exists()) {
            // requireNotNull turns a null parse into an IllegalArgumentException, which the catch
            // below also converts to a Failure.
            val response = requireNotNull(sectionDocument.let { FirebaseResponseParserDeprecated.parseDocument(it, JourneysSectionEntity::class.java) }) as JourneysSectionEntity
            // Tracked only after the parse succeeds, with a fixed count of 1 for the single
            // document read.
            trackRemoteDocumentsFetched(
                functionTrace = "firebaseJourneySectionGetById",
                documentSize = 1,
                collectionRef = "journeySections"
            )
            Result.success(response)
        } else {
            // Thrown inside the try so that the catch logs it and returns it as a Failure; callers
            // see a missing section as a failed Result.
            throw AtomException.NoDocumentFound(message = "No document found for id: $sectionID in $journeyId")
        }
    } catch (ex: Exception) {
        Timber.e(ex)
        Result.failed(ex)
    }

    /**
     * Fetches every document of the base collection without a filter and returns the parsed list;
     * unlike most methods here it is a plain suspend function and is not a JourneyRepo override.
     */
    suspend fun getAllJourneys(): Result<List<JourneysEntity>> {
        Timber.d("Remote calls")
        val firebaseResult: Result<List<JourneysEntity>> = try {
            runNetworkCheck()
            // Source.DEFAULT tries the server first and falls back to the local cache when the
            // server cannot be reached, so a Success may hold cached data.
            val task = firebaseCollection.get(Source.DEFAULT)
            val response =
                task.await()
                    .let { FirebaseResponseParserDeprecated.parseDocuments(it, JourneysEntity::class.java) } as List<JourneysEntity>
            Result.success(response)
        } catch (ex: Exception) {
            Timber.e(ex)
            Result.failed(ex)
        }
        // The recorded count is the list size, so an empty collection is still a Success, tracked
        // with 0.
        return when (firebaseResult) {
            is Result.Success -> {
                trackRemoteDocumentsFetched(
                    functionTrace = "getAllJourneys",
                    documentSize = firebaseResult.data.size,
                )
                firebaseResult
            }
            is Result.Failure -> firebaseResult
            is Result.Loading.FromNetwork -> Result.loadingFromNetwork(firebaseResult.isCacheFetchSuccessful)
            is Result.Loading.FromCache -> Result.loadingFromCache()
        }
    }

    /**
     * Reads the entire journeySections subcollection of one journey in one query; a subcollection
     * with no documents is not treated as an error here.
     */
    override suspend fun getAllSections(journeyId: String): Result<List<JourneysSectionEntity>> {
        Timber.d("Remote calls")

        val firebaseResult: Result<List<JourneysSectionEntity>> = try {
            runNetworkCheck()
            val task = firebaseCollection.document(journeyId)
                .collection("journeySections")
                .get(Source.DEFAULT)
            val response = task.await()
                .let { FirebaseResponseParserDeprecated.parseDocuments(it, JourneysSectionEntity::class.java) } as List<JourneysSectionEntity>
            Result.success(response)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
        // The mapped loading results are not used; the fetched result is returned as it is.
        when (firebaseResult) {
            is Result.Success -> trackRemoteDocumentsFetched(
                functionTrace = "getAllSections",
                documentSize = firebaseResult.data.size,
                collectionRef = "$collectionRef/$journeyId/journeySections"
            )
            is Result.Failure -> Unit
            is Result.Loading.FromNetwork ->
                Result.loadingFromNetwork<List<JourneysSectionEntity>>(firebaseResult.isCacheFetchSuccessful)
            is Result.Loading.FromCache -> Result.loadingFromCache<List<JourneysSectionEntity>>()
        }
        return firebaseResult
    }

    /**
     * Fetches every pair of journeyId and sectionId one at a time through the by-id helper, so 2
     * journeys and 3 section ids mean 6 sequential reads. Missing or failed lookups are dropped
     * silently, so a journey whose sections are all missing maps to an empty list, and the flow
     * emits Success even if every read failed.
     */
    override fun getJourneySectionsByIds(
        journeyIds: List<String>,
        sectionIds: List<String>
    ): Flow<Result<Map<String, List<JourneysSectionEntity>>>> {
        // The trailing catch turns any throwable that escapes the builder into one Failure
        // emission, wrapping non-Exception throwables in an Exception; under the Flow contract it
        // does not catch exceptions thrown by the collector.
        return flow<Result<Map<String, List<JourneysSectionEntity>>>> {
            val sectionsByJourney = mutableMapOf<String, List<JourneysSectionEntity>>()
            for (journeyId in journeyIds) {
                val sections = mutableListOf<JourneysSectionEntity>()
                for (sectionId in sectionIds) {
                    val sectionResult = firebaseJourneySectionGetById(journeyId, sectionId)
                    if (sectionResult is Result.Success) {
                        sections.add(sectionResult.data)
                    }
                }
                // Assignment replaces any earlier entry, so a journeyId repeated in journeyIds is
                // fetched again and keeps only its last list, while a repeated sectionId adds that
                // section twice.
                sectionsByJourney[journeyId] = sections
            }
            emit(Result.success(sectionsByJourney))
        }.catch { emit(Result.failed(it as? Exception ?: Exception(it))) }
    }

    /**
     * Fetches, in one whereIn query, the sections of one journey whose rank field equals any value
     * in ranks. No orderBy is set, so the list does not follow the order of ranks, and ranks with
     * no matching section are simply absent.
     */
    override fun getJourneySectionsByRanks(
        journeyId: String,
        ranks: List<Long>
    ): Flow<Result<List<JourneysSectionEntity>>> = flow {
        Timber.d("Remote calls")

        val firebaseResult: Result<List<JourneysSectionEntity>> = try {
            // The whereIn filter is built inside the try, so any exception raised while building
            // it for the given ranks list comes back as a Failure.
            runNetworkCheck()
            val task = firebaseCollection
                .document(journeyId)
                .collection("journeySections")
                .whereIn("rank", ranks)
                .get(Source.DEFAULT)
            val response = task.await()
                .let { FirebaseResponseParserDeprecated.parseDocuments(it, JourneysSectionEntity::class.java) } as List<JourneysSectionEntity>
            Result.success(response)
        } catch (ex: Exception) {
            Timber.e(ex)
            Result.failed(ex)
        }
        val result: Result<List<JourneysSectionEntity>> = when (firebaseResult) {
            is Result.Success -> {
                trackRemoteDocumentsFetched(
                    functionTrace = "getJourneySectionsByRanks",
                    documentSize = firebaseResult.data.size,
                    collectionRef = "journeySections"
                )
                firebaseResult
            }
            is Result.Failure -> firebaseResult
            is Result.Loading.FromNetwork -> Result.loadingFromNetwork(firebaseResult.isCacheFetchSuccessful)
            is Result.Loading.FromCache -> Result.loadingFromCache()
        }
        emit(result)
    }.catch { emit(Result.failed(it as? Exception ?: Exception(it))) }

    /**
     * Matches only documents whose active field equals the boolean true; documents without the
     * field, or with any other value, are left out. This flow has no outer catch, so an exception
     * thrown outside the try reaches the collector.
     */
    override fun getAllActiveJourneys(): Flow<Result<List<JourneysEntity>>> = flow {
        Timber.d("Remote calls")

        val firebaseResult: Result<List<JourneysEntity>> = try {
            runNetworkCheck()
            val task = firebaseCollection
                .whereEqualTo("active", true)
                .get(Source.DEFAULT)
            val response = task.await()
                .let { FirebaseResponseParserDeprecated.parseDocuments(it, JourneysEntity::class.java) } as List<JourneysEntity>
            Result.success(response)
        } catch (ex: Exception) {
            Timber.e(ex)
            Result.failed(ex)
        }
        // The mapped loading results are not used; the fetched result is emitted as it is.
        when (firebaseResult) {
            is Result.Success -> trackRemoteDocumentsFetched(
                functionTrace = "getAllActiveJourneys",
                documentSize = firebaseResult.data.size,
            )
            is Result.Failure -> Unit
            is Result.Loading.FromNetwork ->
                Result.loadingFromNetwork<List<JourneysEntity>>(firebaseResult.isCacheFetchSuccessful)
            is Result.Loading.FromCache -> Result.loadingFromCache<List<JourneysEntity>>()
        }
        emit(firebaseResult)
    }

    /**
     * Filters on the stored id field rather than the document id, in one whereIn query; ids with
     * no match are absent, and the order of idList is not kept because no orderBy is set.
     */
    override fun getAllJourneysByIds(
        idList: List<String>,
    ): Flow<Result<List<JourneysEntity>>> = flow {
        Timber.d("Remote calls")

        val firebaseResult: Result<List<JourneysEntity>> = try {
            runNetworkCheck()
            val task = firebaseCollection
                .whereIn("id", idList)
                .get(Source.DEFAULT)
            val response = task.await()
                .let { FirebaseResponseParserDeprecated.parseDocuments(it, JourneysEntity::class.java) } as List<JourneysEntity>
            Result.success(response)
        } catch (ex: Exception) {
            Timber.e(ex)
            Result.failed(ex)
        }
        val result: Result<List<JourneysEntity>> = when (firebaseResult) {
            is Result.Success -> {
                trackRemoteDocumentsFetched(
                    functionTrace = "getAllJourneysByIds",
                    documentSize = firebaseResult.data.size,
                )
                firebaseResult
            }
            is Result.Failure -> firebaseResult
            is Result.Loading.FromNetwork -> Result.loadingFromNetwork(firebaseResult.isCacheFetchSuccessful)
            is Result.Loading.FromCache -> Result.loadingFromCache()
        }
        emit(result)
    }

    /**
     * Looks a journey up by its stored id field with limit(1), so when several documents share
     * that id only the first in query order is returned.
     */
    override fun getJourneyById(id: String): Flow<Result<JourneysEntity>> = flow {
        Timber.d("Remote calls")

        val firebaseResult: Result<JourneysEntity> = try {
            runNetworkCheck()
            // An empty result is raised as NoDocumentFound inside the try, so it follows the same
            // Failure path as a failed read and is rewritten below.
            val snapshot = firebaseCollection
                .whereEqualTo("id", id)
                .limit(1)
                .get(Source.DEFAULT).await()
                .documents
                .firstOrNull()
                ?: throw AtomException.NoDocumentFound("")
            val response = snapshot.let { FirebaseResponseParserDeprecated.parseDocument(it, JourneysEntity::class.java) } as JourneysEntity
            Result.success(response)
        } catch (ex: Exception) {
            Timber.e(ex)
            Result.failed(ex)
        }
        // A failed fetch is reported as a missing journey together with the network status.
        val result: Result<JourneysEntity> = try {
            // The rewritten Failure keeps only the message of the original exception, not the
            // exception itself, and reads isInternetAvailable at this moment; the surrounding try
            // turns any exception from building it into a plain Failure.
            when (firebaseResult) {
                is Result.Success -> Result.Success(data = firebaseResult.data)
                is Result.Failure -> Result.failed(
                    AtomException.NoDocumentFound(
                        message = "NetStatus: ${ThriveApplication.isInternetAvailable()},No Journey Found for id: $id" +
                                " and cause by ${firebaseResult.exception.message}"
                    )
                )
                is Result.Loading.FromNetwork -> Result.loadingFromNetwork(firebaseResult.isCacheFetchSuccessful)
                is Result.Loading.FromCache -> Result.loadingFromCache()
            }
        } catch (ex: Exception) {
            Result.failed(ex)
        }
        // Tracking runs after the rewrite, so it counts only an actual match, as a single
        // document.
        val trackedResult: Result<JourneysEntity> = when (result) {
            is Result.Success -> {
                trackRemoteDocumentsFetched(functionTrace = "getJourneyById", documentSize = 1)
                result
            }
            is Result.Failure -> result
            is Result.Loading.FromNetwork -> Result.loadingFromNetwork(result.isCacheFetchSuccessful)
            is Result.Loading.FromCache -> Result.loadingFromCache()
        }
        emit(trackedResult)
    }

    /**
     * Returns every journey whose priority field exactly equals the given value, so several
     * journeys can share one priority and the list may be empty.
     */
    override fun getJourneyByPriority(priority: Long): Flow<Result<List<JourneysEntity>>> = flow {
        Timber.d("Remote calls")

        val firebaseResult: Result<List<JourneysEntity>> = try {
            runNetworkCheck()
            val result = firebaseCollection
                .whereEqualTo("priority", priority)
                .get(Source.DEFAULT)
            val response =
                result.await().let { FirebaseResponseParserDeprecated.parseDocuments(it, JourneysEntity::class.java) } as List<JourneysEntity>
            Result.success(response)
        } catch (ex: Exception) {
            Timber.e(ex)
            Result.failed(ex)
        }
        val result: Result<List<JourneysEntity>> = when (firebaseResult) {
            is Result.Success -> {
                trackRemoteDocumentsFetched(functionTrace = "getJourneyByPriority", documentSize = 1)
                firebaseResult
            }
            is Result.Failure -> firebaseResult
            is Result.Loading.FromNetwork -> Result.loadingFromNetwork(firebaseResult.isCacheFetchSuccessful)
            is Result.Loading.FromCache -> Result.loadingFromCache()
        }

        emit(result)
    }

    /**
     * Wraps the private by-id helper in a flow that emits its Result once; no read happens until
     * the flow is collected.
     */
    override fun getJourneySectionById(
        journeyId: String,
        sectionId: String
    ): Flow<Result<JourneysSectionEntity>> = flow {
        emit(firebaseJourneySectionGetById(journeyId, sectionId))
    }

    /**
     * Returns the first section whose rank field equals rank; with no orderBy, when ranks repeat,
     * the chosen document follows the query's default order. This flow emits the Result without
     * tracking.
     */
    override fun getJourneySectionByRank(
        journeyId: String,
        rank: Int
    ): Flow<Result<JourneysSectionEntity>> = flow {
        Timber.d("Remote calls")

        val firebaseResult: Result<JourneysSectionEntity> = try {
            runNetworkCheck()
            val snapshot = firebaseCollection
                .document(journeyId)
                .collection("journeySections")
                .whereEqualTo("rank", rank)
                .get(Source.DEFAULT).await()
                .documents.firstOrNull() ?: throw AtomException.NoDocumentFound("")
            val result = snapshot.let { FirebaseResponseParserDeprecated.parseDocument(it, JourneysSectionEntity::class.java) } as JourneysSectionEntity

            Result.success(result)
        } catch (ex: Exception) {
            Timber.e(ex)
            Result.failed(ex)
        }

        emit(firebaseResult)
    }

    /**
     * Finds the section with the highest rank by ordering rank ascending and keeping the last
     * result with limitToLast(1), so ranks 1, 2 and 5 give the section ranked 5. The orderBy
     * leaves out sections with no rank field, and an empty subcollection becomes NoDocumentFound.
     */
    override fun getLastSection(journeyId: String): Flow<Result<JourneysSectionEntity>> = flow {
        Timber.d("Remote calls")

        val firebaseResult: Result<JourneysSectionEntity> = try {
            runNetworkCheck()
            val result = firebaseCollection
                .document(journeyId)
                .collection("journeySections")
                .orderBy(FieldPath.of("rank"), Query.Direction.ASCENDING)
                .limitToLast(1)
                .get(Source.DEFAULT).await()
                .documents.firstOrNull()
                ?: throw AtomException.NoDocumentFound("")
            val response = result.let { FirebaseResponseParserDeprecated.parseDocument(it, JourneysSectionEntity::class.java) } as JourneysSectionEntity

            Result.success(response)
        } catch (ex: Exception) {
            Timber.e(ex)
            Result.failed(ex)
        }
        val result: Result<JourneysSectionEntity> = when (firebaseResult) {
            is Result.Success -> {
                trackRemoteDocumentsFetched(
                    functionTrace = "getLastSection",
                    documentSize = 1,
                    collectionRef = "journeySections"
                )
                firebaseResult
            }
            is Result.Failure -> firebaseResult
            is Result.Loading.FromNetwork -> Result.loadingFromNetwork(firebaseResult.isCacheFetchSuccessful)
            is Result.Loading.FromCache -> Result.loadingFromCache()
        }

        emit(result)
    }

    /**
     * Returns all journeys with a priority strictly greater than currentPriority, sorted
     * ascending, not just the next one. For priorities 1, 2, 2, 3 and 5 with currentPriority 2,
     * the list holds the journeys at 3 and 5. The orderBy leaves out journeys with no priority
     * field.
     */
    override fun getNextPriorityJourneys(currentPriority: Long): Flow<Result<List<JourneysEntity>>> =
        flow {
            Timber.d("Remote calls")

            val firebaseResult: Result<List<JourneysEntity>> = try {
                runNetworkCheck()
                val result = firebaseCollection
                    .orderBy("priority")
                    .startAfter(currentPriority)
                    .get(Source.DEFAULT).await()
                val response = result.let { FirebaseResponseParserDeprecated.parseDocuments(it, JourneysEntity::class.java) } as List<JourneysEntity>
                Result.success(response)
            } catch (ex: Exception) {
                Timber.e(ex)
                Result.failed(ex)
            }
            val result: Result<List<JourneysEntity>> = when (firebaseResult) {
                is Result.Success -> {
                    trackRemoteDocumentsFetched(functionTrace = "getNextPriorityJourneys")
                    firebaseResult
                }
                is Result.Failure -> firebaseResult
                is Result.Loading.FromNetwork -> Result.loadingFromNetwork(firebaseResult.isCacheFetchSuccessful)
                is Result.Loading.FromCache -> Result.loadingFromCache()
            }

            emit(result)
        }

    override fun isInternetHandlingEnabled(): Boolean = super.isInternetHandlingEnabled()

    /**
     * Delegates to firebaseObserver for JourneysEntity lists; the trailing block returns its
     * receiver unchanged, so it adds no step of its own.
     */
    fun  observeJourneyCollection(): Flow<Result<List< JourneysEntity>>> {
        return firebaseObserver<List<JourneysEntity>, JourneysEntity>(JourneysEntity::class.java) { this }
    }
}
