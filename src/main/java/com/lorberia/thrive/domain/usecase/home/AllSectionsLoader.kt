/*
 * Loads the journey sections for the active journey and section rank by reading the use case's
 * flow first, then making a remote-only read if that fails. Any failure that remains is reported
 * to the trace as a NoDocumentFound error carrying the journey id and rank. Both steps map a
 * Result inside a try/catch that turns thrown exceptions into a failed Result, and requireData
 * unwraps the final one.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.common.utils.isFatal
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.firstSuccessOrFailure
import com.lorberia.thrive.data.firstSuccessOrFailureFromRemote
import com.lorberia.thrive.data.requireData
import com.lorberia.thrive.domain.model.journeys.JourneysSectionModel
import com.lorberia.thrive.domain.usecase.user.GetAllJourneySectionUseCase
import com.lorberia.thrive.helpers.performance.PerformanceTrace
import kotlin.jvm.internal.Ref

internal class AllSectionsLoader(
    private val state: GetMeditationTaskWithState,
    private val activeMeditationJourneyId: Ref.ObjectRef<String>,
    private val activeMeditationJourneySectionRank: Int,
    private val getTasksForUserJourneyTrace: PerformanceTrace
) {
    // Failures are reported to the captured trace, not to the one passed in.
    suspend operator fun invoke(trace: PerformanceTrace): List<JourneysSectionModel> {
        val useCase = state.getAllJourneySectionUseCase
        val params = GetAllJourneySectionUseCase.Params(
            activeMeditationJourneyId.element,
            activeMeditationJourneySectionRank)
        val firstRes = useCase.invokeWithFlow(params).firstSuccessOrFailure()
        // On failure, fetch again from the remote source.
        val allSectionRes = try {
            when (firstRes) {
                is Result.Success -> Result.Success(firstRes.data)
                is Result.Failure -> useCase.invokeWithFlow(params)
                    .firstSuccessOrFailureFromRemote()
                is Result.Loading.FromNetwork -> Result.loadingFromNetwork(firstRes.isCacheFetchSuccessful)
                is Result.Loading.FromCache -> Result.loadingFromCache()
            }
        } catch (e: Exception) {
            // An exception from the remote fetch becomes a failed Result, so it reaches the
            // NoDocumentFound handling below.
            Result.failed(e)
        }
        val mappedRes = try {
            when (allSectionRes) {
                is Result.Success -> Result.Success(allSectionRes.data)
                is Result.Failure -> {
                    val rootCause = allSectionRes.exception
                    // Fatal causes are rethrown as they are, without being wrapped or reported to
                    // the trace.
                    if (rootCause.isFatal()) {
                        throw rootCause
                    }
                    // For journey j1, rank 2 and cause message timeout, the text is jID: j1 rank:
                    // 2 timeout.
                    val exception = AtomException.NoDocumentFound(
                        "jID: ${activeMeditationJourneyId.element} " +
                            "rank: $activeMeditationJourneySectionRank ${
                                rootCause.message
                            }"
                    )
                    getTasksForUserJourneyTrace.fail(exception)
                    throw exception
                }
                is Result.Loading.FromNetwork -> Result.loadingFromNetwork(allSectionRes.isCacheFetchSuccessful)
                is Result.Loading.FromCache -> Result.loadingFromCache()
            }
        } catch (e: Exception) {
            // Exceptions thrown by the Failure branch end up here as a failed Result.
            Result.failed(e)
        }
        return mappedRes.requireData()
    }
}
