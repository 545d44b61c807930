/*
 * Fetches all user journeys from the repository, decodes each JSON entry into a UserJourneyModel
 * with Moshi, and returns the list, or an empty list when the mapped result carries no data.
 */
package com.lorberia.thrive.domain.usecase.userjourneys

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.domain.model.journeys.UserJourneyModel

internal suspend fun GetNextJourneyUseCase.loadUserJourneyModels() : List<UserJourneyModel> {
    val result = repo.getAllUserJourneys()
    val mapped: Result<List<UserJourneyModel>> = try {
        when (result) {
            is Result.Success -> Result.Success(result.data.orEmpty().map { json ->
                moshiConverter.convertToObj(json, UserJourneyModel::class.java)
            })
            is Result.Failure -> Result.Failure(result.exception)
            is Result.Loading.FromNetwork -> Result.loadingFromNetwork(result.isCacheFetchSuccessful)
            is Result.Loading.FromCache -> Result.loadingFromCache()
        }
    } catch (e: Exception) {
        // An exception while decoding any single entry fails the whole batch, so the caller gets
        // an empty list.
        Result.failed(e)
    }
    return mapped.dataOrNull() ?: emptyList()
}
