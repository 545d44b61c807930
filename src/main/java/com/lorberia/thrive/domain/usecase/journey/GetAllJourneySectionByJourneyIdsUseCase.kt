package com.lorberia.thrive.domain.usecase.journey

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.model.journeys.JourneysSectionModel
import com.lorberia.thrive.domain.repository.JourneyRepo

import javax.inject.Inject

import kotlin.reflect.javaType
import kotlin.reflect.typeOf

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

import timber.log.Timber

/**
 * Fetches the sections of several journeys at once and returns them keyed by journey id.
 */
class GetAllJourneySectionByJourneyIdsUseCase @Inject constructor(
    private val repo: JourneyRepo,
    private val moshiConverter: MoshiConverter,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<Map<String, List<JourneysSectionModel>>, GetAllJourneySectionByJourneyIdsUseCase.Params>(
    coroutineDispatcher
) {
    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun execute(parameters: Params): Result<Map<String, List<JourneysSectionModel>>> {
        // Duplicate ids collapse in toMap, the last finished pair winning with the same data.
        return try {
            // Create a list of Deferred objects to hold each parallel fetch.
            val resultsMap = coroutineScope {
                // Each id gets its own async fetch, so a thrown exception cancels the rest and the
                // whole call returns failed.
                parameters.journeyIds.map { journeyId ->
                    async {
                        // For each journeyId, call the repository function.
                        val sectionResult = repo.getAllSections(journeyId)
                        // An id with no stored sections (CacheEmpty) maps to an empty list; any
                        // other failure is thrown, so the whole call returns failed.
                        if (sectionResult is Result.Failure && sectionResult.exception !is AtomException.CacheEmpty) throw sectionResult.exception
                        val entities = sectionResult.dataOrNull() ?: emptyList()
                        val sections = entities.map { entity ->
                            // Convert the entity to the domain model through its JSON form.
                            val json = moshiConverter.moshi.adapter(Any::class.java).toJson(entity)
                            // The cast can throw if the converter returns another type; the catch
                            // below turns that into a failed result.
                            moshiConverter.convertFromJson(json, typeOf<JourneysSectionModel>().javaType) as JourneysSectionModel
                        }
                        // Return a pair of the journeyId and its corresponding list of sections.
                        journeyId to sections
                    }
                }
            }.awaitAll().toMap() // Wait for all parallel tasks to finish and combine them into a Map.
            Result.success(resultsMap)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }

    data class Params(val journeyIds: List<String>) : BaseUseCase.Parameters()
}
