/*
 * Handles each combined article-and-meditation result for the home screen. It fails or succeeds
 * the matching performance traces and prefetches audio. Once both lists are present, it finishes
 * the load trace and gives the tasks to the view model. The two Ref.BooleanRef flags are shared
 * with the caller: this class sets the meditation one on a network load and reads both to label
 * the load. Failures go through handleFailure, which can end an emission early. Post-trial users
 * skip failure handling and warmed-job cancellation.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.common.utils.TimeLogger
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.home.State
import com.lorberia.thrive.helpers.performance.PerformanceTrace
import com.lorberia.thrive.helpers.performance.PerformanceTracer
import com.lorberia.thrive.store.SharedPrefManager
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

internal class ArticleAndMeditationTasksCollector(
    private val articleTrace: PerformanceTrace,
    private val viewModel: HomeViewModel,
    private val isPostTrial: Boolean,
    private val isMedRemoteStarted: Ref.BooleanRef,
    private val medTrace: PerformanceTrace,
    private val chronologicalEpoch: Long,
    private val selectedEpoch: Long,
    private val scope: CoroutineScope,
    private val loadTrace: PerformanceTrace,
    private val isArticleRemoteStarted: Ref.BooleanRef,
) {
    val tasksCollector: suspend (HomeViewModel.TasksResult) -> Unit = tasksCollector@{ (articleTasks, meditationTasks) ->
        TimeLogger.logMessage(ArticleAndMeditationEmissionMessage)
        // Drops the emission once the collecting coroutine is cancelled, so no traces or
        // view-model calls run afterwards.
        if (!coroutineContext.isActive) return@tasksCollector

        val articles = when (articleTasks) {
            is Result.Success -> {
                articleTrace.succeed()
                TimeLogger.logMessage(ArticleCountTraceMessage(articleTasks))
                viewModel.getMedJourneyMetaData()
                // A Success with null data throws here, after its trace was already marked
                // succeeded.
                val articles = requireNotNull(articleTasks.data)
                viewModel.prefetchArticleAudio(articles)
                articles
            }

            is Result.Failure -> {
                // Post-trial failures are neither traced nor reported; the list is just treated as
                // absent.
                if (!isPostTrial) {
                    // A false from handleFailure ends this emission before meditations are looked
                    // at.
                    if (!handleFailure(articleTasks, articleTrace)) return@tasksCollector
                }
                null
            }

            is Result.Loading -> null
        }
        val meds = when (meditationTasks) {
            is Result.Success -> {
                medTrace.succeed()
                TimeLogger.logMessage(MedCountTraceMessage(meditationTasks))
                val hasCompletedMeditation =
                    chronologicalEpoch == selectedEpoch && meditationTasks.data!!.any { it.state == State.COMPLETE }

                val medTasks = requireNotNull(meditationTasks.data)
                viewModel.prefetchMeditationAudio(medTasks)
                medTasks
            }

            is Result.Failure -> {
                if (!isPostTrial) {
                    if (!handleFailure(meditationTasks, medTrace)) return@tasksCollector
                }
                null
            }

            is Result.Loading.FromNetwork -> {
                // The flag stays set for later emissions, so the load status read below still sees
                // it.
                isMedRemoteStarted.element = true
                null
            }

            is Result.Loading.FromCache -> null
        }

        // The load finishes only when neither list is loading or failed; otherwise the emission
        // ends here.
        if (articles != null && meds != null) {
            viewModel.isTraceCompleted = true
            TimeLogger.logMessage(HomeLoadEmissionMessage)
            if (!isPostTrial) {
                // The emission is a replay when both epochs are -1, or when they equal the job's
                // selectedEpoch and todayOffset. For example, a job with 5 and 5 and both epochs 5
                // keeps its warmed job, while a selectedEpoch of 4 cancels it.
                viewModel.homeLoadJob?.let { job ->
                    val isReplayEvent =
                        chronologicalEpoch == -1L && selectedEpoch == -1L || job.selectedEpoch == selectedEpoch && job.todayOffset == chronologicalEpoch
                    if (!isReplayEvent) {
                        job.warmedJob?.cancel()
                    }
                }
            }

            TimeLogger.logMessage(BothSuccessMessage)
            // The status is remote only if both flags are set; articles remote with meds cached
            // still gives cached.
            val status = when (isArticleRemoteStarted.element && isMedRemoteStarted.element) {
                true -> "remote"
                else -> "cached"
            }
            loadTrace.setAttribute("status", status)
            loadTrace.setAttribute(
                "isArticleRemoteStarted", isArticleRemoteStarted.element.toString()
            )
            loadTrace.setAttribute(
                "isMedRemoteStarted", isMedRemoteStarted.element.toString()
            )
            loadTrace.stop()
            PerformanceTracer.instance().stopTrace("app_home_loading")

            viewModel.updateActivityState(articles, meds)
            // Meditations come before articles in the list used for the survey lookup.
            val tasks = meds + articles
            viewModel.getInlineSurveys(tasks)
            viewModel.prefetchTasksContent(meds, articles)
        }
    }

    // Returns false when the current emission should not be processed any further.
    private fun handleFailure(failure: Result.Failure, trace: PerformanceTrace): Boolean {
        // Every failure fails its trace before the code decides whether to continue.
        trace.fail(failure.exception)
        when (val exception = failure.exception) {
            is AtomException.JourneyCompleted -> {
                // A completed-journey error matters only when its id is among the user's active
                // journey values; the current journey title is then stored and the emission stops.
                val isActiveJourney = viewModel.userFlow.value?.active?.values
                    ?.contains(exception.completedJourneyId) == true
                if (isActiveJourney) {
                    SharedPrefManager.getInstance()
                        .setCompletedJourneyTitle(viewModel.userJourneyFlow.value?.title)
                    return false
                }
            }

            is AtomException.MultipleCohortsException -> viewModel.handleMultipleCohortsException(exception)

            else -> {
                // While a tasks job is still running, the error is not posted and the emission
                // stops.
                if (viewModel.tasksJob?.isActive == true) return false
                viewModel.errorLiveData.postValue(exception)
            }
        }
        // Reached for cohort errors, posted errors and inactive completed journeys; the caller
        // goes on with that list as null.
        return true
    }
}
