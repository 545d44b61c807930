/*
 * Loads journey sections for one journey id through the section use case held by
 * FetchHomeTasksUseCase. If the first result is a failure, it collects a second time from the
 * remote source. It returns the data of whichever result is kept, through dataOrNull.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.firstSuccessOrFailure
import com.lorberia.thrive.data.firstSuccessOrFailureFromRemote
import com.lorberia.thrive.domain.model.journeys.JourneysSectionModel
import com.lorberia.thrive.domain.usecase.user.GetAllJourneySectionUseCase

class ArticleSectionDeferredBlock(
        private val useCase: FetchHomeTasksUseCase,
        private val articleJourneyId: String
) {
    suspend operator fun invoke(): List<JourneysSectionModel>? {
        val sectionUseCase = useCase.getAllJourneySectionUseCase
        val params = GetAllJourneySectionUseCase.Params(articleJourneyId, 1)
        // This runs outside the try below, so an exception thrown while getting the first result
        // reaches the caller instead of becoming a failed result.
        val firstResult = sectionUseCase.invokeWithFlow(params).firstSuccessOrFailure()
        val result = try {
            when (firstResult) {
                is Result.Success -> Result.Success(firstResult.data)
                is Result.Failure -> {
                    // first attempt failed: retry from the remote source
                    sectionUseCase.invokeWithFlow(params).firstSuccessOrFailureFromRemote()
                }
                is Result.Loading.FromNetwork -> Result.loadingFromNetwork(firstResult.isCacheFetchSuccessful)
                is Result.Loading.FromCache -> Result.loadingFromCache()
            }
        } catch (e: Exception) {
            // Only exceptions from the remote retry or the result mapping end up here, as a failed
            // Result.
            Result.failed(e)
        }
        return result.dataOrNull()
    }
}
