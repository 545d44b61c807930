/*
 * Loads the journey section at one rank for a journey, and also for each cohort variant of that
 * journey, then returns them together as one list. Inside a flow, one async job fetches the base
 * journey and one more job starts for each applied JourneySectionVariant cohort. Each job takes
 * the first result, retries a failure against the remote source, logs any failure that remains,
 * and stamps the section's tasks with their journey id and rank. The results are awaited together
 * and failed jobs are dropped. One Success is emitted, and any exception that escapes is turned
 * into a failed Result.
 */
package com.lorberia.thrive.domain.usecase.user

import com.lorberia.commons.logging.CrashLogger
import com.lorberia.thrive.common.cohorts.CohortApplication
import com.lorberia.thrive.common.cohorts.CohortManager
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.common.utils.isCancellation
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.firstSuccessOrFailure
import com.lorberia.thrive.data.firstSuccessOrFailureFromRemote
import com.lorberia.thrive.domain.model.journeys.JourneysSectionModel
import com.lorberia.thrive.domain.usecase.journey.GetJourneySectionByRankUseCase
import com.lorberia.thrive.helpers.performance.AppTrace
import com.lorberia.thrive.helpers.performance.PerformanceTrace
import com.lorberia.thrive.helpers.performance.PerformanceTracer
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

/**
 * The dispatcher is passed to SuspendUseCase. The injected rank use case does every single-section
 * fetch, both for the base journey and for each cohort.
 */
class GetAllJourneySectionUseCase @Inject constructor(@IoDispatcher coroutineDispatcher: CoroutineDispatcher, private val getJourneySectionByRankUseCase: GetJourneySectionByRankUseCase) : SuspendUseCase<List<JourneysSectionModel>, GetAllJourneySectionUseCase.Params>(coroutineDispatcher) {

    /**
     * On the normal path this emits exactly one value, Success with a list that can be empty.
     * Exceptions thrown from the body are emitted as a failed Result by the catch operator.
     */
    override fun executeWithFlow(parameters: Params): Flow<Result<List<JourneysSectionModel>>> = flow {
        // Performance Trace
        val trace = PerformanceTracer.getInstance().createTrace("GetAllJourneySectionUseCase", listOf("journeyID" to parameters.journeyID, "rank" to parameters.rank.toString())) as AppTrace
        // The trace is closed only after the coroutineScope returns, by succeed or fail depending
        // on whether any section was found.
        trace.start()
        // This holds only the last cohort journey id seen. It is used just in the empty-result log
        // and in the trace failure message.
        var cohortJourneyId: String? = null
        var sections = emptyList<JourneysSectionModel>()
        TimeLogger.logMessage { "GetAllJourneySectionUseCase: start for " + parameters.rank + " in " + parameters.journeyID }

        // coroutineScope returns only when every async child has finished. If a child throws, the
        // other children are cancelled and the exception reaches the flow's catch.
        coroutineScope {
            // The base job is added first. awaitAll keeps list order, so the base section, when
            // found, comes before the cohort sections.
            val jobs = mutableListOf<Deferred<JourneysSectionModel?>>().apply {
                add(async {
                    PerformanceTrace.traceAs("getJourneySectionByRankUseCase", listOf("useCase" to GetAllJourneySectionUseCase::class.java.simpleName, "journeyID" to parameters.journeyID, "rank" to parameters.rank.toString())) {
                        val sectionParams = GetJourneySectionByRankUseCase.Params(parameters.journeyID, parameters.rank)
                        val initialResult = getJourneySectionByRankUseCase.invokeWithFlow(sectionParams).firstSuccessOrFailure()
                        // A failed first result is retried against the remote source
                        val result: Result<JourneysSectionModel> = try {
                            when (initialResult) {
                                is Result.Success -> Result.Success(initialResult.data)
                                is Result.Failure -> getJourneySectionByRankUseCase.invokeWithFlow(sectionParams).firstSuccessOrFailureFromRemote()
                                is Result.Loading.FromNetwork -> Result.loadingFromNetwork(initialResult.isCacheFetchSuccessful)
                                is Result.Loading.FromCache -> Result.loadingFromCache()
                            }
                        } catch (e: Exception) {
                            // Exceptions from the remote retry become a Failure here. They then
                            // follow the logging path below instead of failing the whole scope.
                            Result.failed(e)
                        }
                        val checkedResult: Result<JourneysSectionModel> = when (result) {
                            is Result.Success -> Result.Success(result.data)
                            is Result.Failure -> {
                                val exception = result.exception
                                // A cancellation is rethrown here, so it is not logged as a
                                // missing document. The cohort job below logs every failure.
                                if (exception.isCancellation()) {
                                    throw exception
                                }
                                // Every other failure is logged as NoDocumentFound with the
                                // journey id and rank, whatever the original exception was. The
                                // Failure is kept, so dataOrNull gives no section for it.
                                CrashLogger.logException(AtomException.NoDocumentFound("GetAllJourneySectionUseCase: " + parameters.journeyID + " " + parameters.rank))
                                result
                            }
                            is Result.Loading.FromNetwork -> Result.loadingFromNetwork(result.isCacheFetchSuccessful)
                            is Result.Loading.FromCache -> Result.loadingFromCache()
                        }
                        // This mutates the returned model in place. For example, rank 3 sets each
                        // non-null task's journeySectionRank to 3L and its journeyId to the base
                        // id.
                        checkedResult.dataOrNull()?.apply {
                            tasks.values.filterNotNull().forEach {
                                it.journeyId = parameters.journeyID
                                it.journeySectionRank = parameters.rank.toLong()
                            }
                        }.also {
                            // also runs even when no section came back, so "completed" is logged
                            // for failed fetches as well.
                            TimeLogger.logMessage { "GetAllJourneySectionUseCase: " + parameters.journeyID + " completed" }
                        }
                    }
                })
            }

            // Only JourneySectionVariant applications add a job. Other cohort application types
            // are skipped, and each matching cohort adds one parallel fetch.
            for (appliedCohort in CohortManager.getAppliedCohorts(parameters.journeyID)) {
                (appliedCohort.cohortApplication as? CohortApplication.JourneySectionVariant)?.let {
                    // The cohort id is the prefix and the base id joined by an underscore. For
                    // example, prefix "b" and journey "j1" give "b_j1".
                    val journeyId = "${it.journeyPrefix}_${parameters.journeyID}"
                    cohortJourneyId = journeyId
                    TimeLogger.logMessage { "GetAllJourneySectionUseCase: Cohort $journeyId" }
                    jobs.add(
                        async {
                            PerformanceTrace.traceAs(
                                "getJourneySectionByRankUseCase", listOf("useCase" to GetAllJourneySectionUseCase::class.java.simpleName, "isCohort" to "true", "journeyID" to journeyId, "rank" to parameters.rank.toString())
                            ) {
                                val sectionParams = GetJourneySectionByRankUseCase.Params(journeyId, parameters.rank)
                                // This follows the same first-result-then-remote-retry path as the
                                // base job, but with the cohort's prefixed id.
                                val initialResult = getJourneySectionByRankUseCase.invokeWithFlow(sectionParams).firstSuccessOrFailure()
                                // A failed first result is retried against the remote source
                                val result: Result<JourneysSectionModel> = try {
                                    when (initialResult) {
                                        is Result.Success -> Result.Success(initialResult.data)
                                        is Result.Failure -> getJourneySectionByRankUseCase.invokeWithFlow(sectionParams).firstSuccessOrFailureFromRemote()
                                        is Result.Loading.FromNetwork -> Result.loadingFromNetwork(initialResult.isCacheFetchSuccessful)
                                        is Result.Loading.FromCache -> Result.loadingFromCache()
                                    }
                                } catch (e: Exception) {
                                    Result.failed(e)
                                }
                                val checkedResult: Result<JourneysSectionModel> = when (result) {
                                    is Result.Success -> Result.Success(result.data)
                                    is Result.Failure -> {
                                        // No cancellation check is made here, so every Failure,
                                        // cancellation included, is logged as NoDocumentFound with
                                        // the cohort id.
                                        CrashLogger.logException(AtomException.NoDocumentFound("GetAllJourneySectionUseCase: " + journeyId + " " + parameters.rank))
                                        result
                                    }
                                    is Result.Loading.FromNetwork -> Result.loadingFromNetwork(result.isCacheFetchSuccessful)
                                    is Result.Loading.FromCache -> Result.loadingFromCache()
                                }
                                checkedResult
                                    .dataOrNull()
                                    ?.apply {
                                        tasks.values.filterNotNull().forEach {
                                            // Cohort tasks are stamped with the prefixed cohort
                                            // id, not the base journey id.
                                            it.journeyId = journeyId
                                            it.journeySectionRank = parameters.rank.toLong()
                                        }
                                    }.also {
                                        TimeLogger.logMessage { "GetAllJourneySectionUseCase: Cohort $journeyId completed" }
                                    }
                            }
                        })
                }
            }
            // Null results from failed or empty fetches are dropped without an error. For example,
            // if the base job succeeds and one cohort fails, the list has one section.
            sections = jobs.awaitAll().filterNotNull()
            TimeLogger.logMessage { "GetAllJourneySectionUseCase: ${sections.size} sections fetched" }
        }
        // An empty list marks the trace failed, but it is still emitted below as Success.
        if (sections.isNotEmpty()) {
            trace.succeed()
        } else {
            TimeLogger.logMessage { "GetAllJourneySectionUseCase: Empty " + parameters.journeyID + " " + parameters.rank + " " + cohortJourneyId }
            trace.fail(AtomException.NoDocumentFound("GetAllJourneySectionUseCase: " + parameters.journeyID + " " + parameters.rank + " " + cohortJourneyId))
        }
        TimeLogger.logMessage { "GetAllJourneySectionUseCase: emission ${sections.size} sections" }
        // The cast widens Success<List> to the flow's declared Result type.
        emit(Result.Success(sections) as Result<List<JourneysSectionModel>>)
    }.catch { emit(Result.failed(it as? Exception ?: Exception(it))) }

    /**
     * The single-shot call collects the flow and returns its first success or failure.
     */
    override suspend fun execute(parameters: Params): Result<List<JourneysSectionModel>> =
        executeWithFlow(parameters).firstSuccessOrFailure(true)

    /**
     * rank is an Int here and is stored as a Long on each task.
     */
    data class Params(
        val journeyID: String, val rank: Int, val isSameDay: (Boolean) -> Unit = {}
    ) : BaseUseCase.Parameters()
}
