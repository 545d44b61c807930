/*
 * Fetches sections for several journeys and turns each journey's raw section data into typed
 * section models, keyed by journey ID. Loading and failure results from the repository flow are
 * re-wrapped unchanged, because their type parameter must become the new map type. Each success is
 * rebuilt entry by entry, and the tasks inside are changed in place. The suspending execute
 * reduces the same flow to one result.
 */
package com.lorberia.thrive.domain.usecase.journey

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.journeys.JourneysSectionModel
import com.lorberia.thrive.domain.repository.JourneyRepo
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import com.lorberia.thrive.data.firstSuccessOrFailure

class GetJourneySectionsByIdsUseCase @Inject constructor(
    private val repo: JourneyRepo,
    private val moshiConverter: MoshiConverter,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<Map<String, List<JourneysSectionModel>>, GetJourneySectionsByIdsUseCase.Params>(coroutineDispatcher) {
    override fun executeWithFlow(parameters: Params): Flow<Result<Map<String, List<JourneysSectionModel>>>> {
        return repo.getJourneySectionsByIds(
            parameters.journeyIds,
            parameters.sectionIds.filterNotNull()
        ).map { result ->
            when (result) {
                is Result.Loading.FromCache -> Result.loadingFromCache()
                is Result.Loading.FromNetwork -> Result.loadingFromNetwork(
                    result.isCacheFetchSuccessful
                )
                is Result.Failure -> Result.failed(
                    result.exception
                )
                is Result.Success -> {
                    // Re-parse each journey's sections and tag every task with its journey and section.
                    val transformedMap = result.data.map { (key, value) ->
                        val json = moshiConverter.moshi.adapter(Any::class.java).toJson(value)
                        // Writing the value out with an Any adapter and parsing it back turns
                        // whatever the repository map holds into the typed list that the task loop
                        // reads.
                        val mapResult = moshiConverter.convertFromJson<List<JourneysSectionModel>>(json)
                        // Only the property writes on each task matter here; they change the same
                        // task objects that mapResult holds, so the returned entry carries the
                        // tags.
                        mapResult.map { section ->
                            section.tasks.values.filterNotNull().map { task ->
                                task.journeyId = key
                                task.journeySectionRank = section.rank.toLong()
                                task.journeySectionId = section.id.toString()
                            }
                        }
                        key to mapResult
                    }.toMap()


                    Result.success(transformedMap)
                }
            }
        }
    }

    override suspend fun execute(parameters: Params): Result<Map<String, List<JourneysSectionModel>>> {
        return executeWithFlow(parameters).firstSuccessOrFailure(false)
    }

    /**
     * sectionIds may hold nulls, while journeyIds is passed to the repository as given.
     */
    data class Params(
        val journeyIds: List<String>,
        val sectionIds: List<String?>
    ): BaseUseCase.Parameters()
}
