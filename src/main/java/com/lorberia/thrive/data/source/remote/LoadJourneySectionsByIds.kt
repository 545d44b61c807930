/*
 * Loads, for each given journey, the sections in its journeySections subcollection whose id is
 * among sectionIds, and collects them into a map keyed by journey id. Journeys are queried one
 * after another. Each query runs a network check first and reads with the default source, so the
 * Firestore SDK may serve cached data. Per-journey errors are logged and swallowed, so the
 * function returns a Success whenever it returns.
 */
package com.lorberia.thrive.data.source.remote

import com.google.firebase.firestore.Source
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.JourneysSectionEntity
import com.lorberia.thrive.helpers.FirebaseResponseParserDeprecated
import kotlinx.coroutines.tasks.await
import timber.log.Timber

suspend fun JourneyRemoteDataSource.syncByInIdsHelper(
    journeyIds: List<String>,
    sectionIds: List<String>,
): Result.Success<Map<String, List<JourneysSectionEntity>>> =
    mutableMapOf<String, List<JourneysSectionEntity>>().apply {
        // A repeated journey id reruns the query, and its result replaces the earlier entry.
        for (journeyId in journeyIds) {
            val listToSave = mutableListOf<JourneysSectionEntity>()
            Timber.d("Remote calls")
            val networkLoadResult: Result<List<JourneysSectionEntity>> = try {
                // This sits inside the try, so a failed network check only empties this journey's
                // list instead of aborting the loop.
                runNetworkCheck()
                val response = firebaseCollection
                    .document(journeyId)
                    .collection("journeySections")
                    .whereIn("id", sectionIds)
                    .get(Source.DEFAULT)
                    .await()
                // list results parse every document, single results only the first one
                if (Iterable::class.java.isAssignableFrom(List::class.java)) {
                    // The assignability check is true because List extends Iterable, so every
                    // matching document is parsed into the list.
                    Result.success(
                        FirebaseResponseParserDeprecated.parseDocuments(
                            querySnapshot = response,
                            cls = JourneysSectionEntity::class.java
                        ) as List<JourneysSectionEntity>
                    )
                } else {
                    val firstDoc =
                        response.documents.firstOrNull() ?: throw AtomException.NoDocumentFound("")
                    Result.success(
                        FirebaseResponseParserDeprecated.parseDocument(
                            documentSnapshot = firstDoc,
                            cls = JourneysSectionEntity::class.java
                        ) as List<JourneysSectionEntity>
                    )
                }
            } catch (e: Exception) {
                Timber.e(e)
                Result.failed(e)
            }
            when (networkLoadResult) {
                is Result.Success -> {
                    listToSave.addAll(networkLoadResult.data)
                    // Records how many section documents this journey's query returned.
                    trackRemoteDocumentsFetched(
                        opId = "getJourneySectionsByIds",
                        numberOfDocuments = networkLoadResult.data.size,
                        "journeySections"
                    )
                }
                is Result.Failure -> {
                    // a failed journey keeps an empty section list
                }
                is Result.Loading.FromNetwork -> {
                    Unit
                }
                is Result.Loading.FromCache -> {
                    Result.loadingFromCache<JourneysSectionEntity>()
                }
            }
            // Every journey id gets an entry, which is empty when its query failed or matched
            // nothing.
            this[journeyId] = listToSave
        }
    }.let { data ->
        return@let Result.success(data)
    }
