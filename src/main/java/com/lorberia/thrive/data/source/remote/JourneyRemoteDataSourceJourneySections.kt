package com.lorberia.thrive.data.source.remote

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.entity.journeys.JourneysSectionEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import timber.log.Timber

/**
 * Get a [List] of journey sections for a [List] of journey [journeyIds]
 * @param journeyIds for which to filter the journey sections
 * @param sectionIds [List] of section IDs for these journey sections
 * @return a [Flow] emitting a [Map] from each journey id to its
 * [JourneysSectionEntity]s
 */
internal fun JourneyRemoteDataSource.getJourneySectionsByIds(
    journeyIds: List<String>,
    sectionIds: List<String>
): Flow<Result<Map<String, List<JourneysSectionEntity>>>> =
    flow {
        val journeysResult: Result<Map<String, List<JourneysSectionEntity>>> = try {
            val journeyMap = mutableMapOf<String, List<JourneysSectionEntity>>()

            for (journeyId in journeyIds) {
                val journeySections = mutableListOf<JourneysSectionEntity>()

                Timber.d("Remote calls")

                // Failures are caught per journey, so one failing query does not stop the
                // remaining journeys from being fetched.
                val result: Result<List<JourneysSectionEntity>> = try {
                    firebaseQuery(
                        JourneysSectionEntity::class.java,
                        false,
                        journeyId, sectionIds
                    )
                } catch (e: Exception) {
                    Timber.e(e)
                    Result.failed(e)
                }

                when (result) {
                    is Result.Success -> {
                        // Only a successful result adds sections and records how many documents
                        // were fetched.
                        journeySections.addAll(result.data)
                        trackRemoteDocumentsFetched(
                            "getJourneySectionsByIds",
                            result.data.size,
                            "journeySections"
                        )
                    }
                    is Result.Failure -> {}
                    is Result.Loading.FromNetwork -> {
                        Unit
                    }
                    is Result.Loading.FromCache -> {
                        Unit
                    }
                }

                // Each journey always gets an entry, empty if its query failed. A repeated journey
                // id overwrites its earlier entry.
                journeyMap[journeyId] = journeySections
            }
            Result.success(journeyMap)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
        // Emits once, after every journey has been queried.
        emit(journeysResult)
    }
