/*
 * Turns the repository's journey data for a list of ids into JourneysModel objects, either as one
 * awaited result or as a stream. Both paths pass cache-loading, network-loading and failure states
 * through unchanged, and on success convert each raw item with the Moshi converter.
 */
package com.lorberia.thrive.domain.usecase.journey

import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.firstSuccessOrFailure
import com.lorberia.thrive.domain.model.journeys.JourneysModel
import com.lorberia.thrive.domain.repository.JourneyRepo
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform

class GetAllJourneyByIdsUseCase @Inject constructor(
    private val repo: JourneyRepo,
    private val moshiConverter: MoshiConverter,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<List<JourneysModel>, GetAllJourneyByIdsUseCase.Params>(coroutineDispatcher) {
    /**
     * The ids go straight to the repository; they are not checked for emptiness or duplicates
     * here.
     */
    data class Params(
        val idList:List<String>
    ) : BaseUseCase.Parameters()

    override suspend fun execute(parameters: Params): Result<List<JourneysModel>> {
        val allJourneysByIds = repo.getAllJourneysByIds(parameters.idList)
        /**
         * Reduces the repository flow to one result through firstSuccessOrFailure, so the loading
         * branches below still apply if that result is a loading state.
         */
        val result = allJourneysByIds.firstSuccessOrFailure(true)
        return try {
            when (result) {
                is Result.Failure -> Result.Failure(result.exception)
                is Result.Loading.FromCache -> Result.loadingFromCache()
                is Result.Loading.FromNetwork -> Result.loadingFromNetwork(isCacheFetchSuccessful = result.isCacheFetchSuccessful)
                is Result.Success -> {
                    val listJourneyModel = result.data.map {
                        // Each item is converted one by one, and `map` keeps the order the
                        // repository returned.
                        moshiConverter.convertToObj(it, JourneysModel::class.java)
                    }
                    Result.Success(
                        listJourneyModel
                    )
                }
            }
        } catch (exception: Exception) {
            // Only failures inside the `when`, such as a conversion throwing, are caught here.
            // Errors from the repository calls above are outside this `try`.
            Result.failed(exception)
        }
    }

    /**
     * This is the streaming form of `execute`, emitting one mapped result per upstream value. It
     * has no catch, so a conversion exception ends the flow and reaches the collector.
     */
    override fun executeWithFlow(parameters: Params): Flow<Result<List<JourneysModel>>> =
        repo.getAllJourneysByIds(parameters.idList).transform{
            when (it) {
                is Result.Loading.FromCache ->emit( Result.loadingFromCache())
                is Result.Loading.FromNetwork ->emit( Result.loadingFromNetwork(isCacheFetchSuccessful = it.isCacheFetchSuccessful))
                is Result.Failure ->emit( Result.failed(it.exception))
                is Result.Success -> {
                    emit(Result.success(
                        it.data.map {
                            moshiConverter.convertToObj(it, JourneysModel::class.java)
                        }
                    ))
                }
            }
        }

}
