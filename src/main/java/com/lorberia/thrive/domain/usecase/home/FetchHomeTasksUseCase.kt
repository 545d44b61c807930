/*
 * Loads a new user's article journey and meditation journey, turns the first section of each into
 * locked task models sorted by rank, and starts background prefetch of their audio. execute reads
 * the two journey ids from Params and runs fetchJourneyTasks, and any exception along the way is
 * logged and returned as a failed Result instead of being thrown. fetchJourneyTasks loads the
 * sections at the same time as the journey lookup, then hands the built task lists to
 * PrefetchAudioBlock. Both prefetch methods launch their work on ThriveApplication.appScope, so it
 * keeps running after execute returns, and they report a lost connection through
 * ThriveApplication.postNoInternetError.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.ui.content.fragment.ContentFragmentManager
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.onFailure
import com.lorberia.thrive.domain.model.home.State
import androidx.fragment.app.Fragment
import kotlinx.coroutines.async
import com.lorberia.thrive.domain.model.home.ArticleTaskModel
import com.lorberia.thrive.domain.model.home.MeditationTaskModel
import com.lorberia.thrive.domain.repository.JourneyRepo
import com.lorberia.thrive.domain.usecase.journey.GetAllJourneyByIdsUseCase
import com.lorberia.thrive.domain.usecase.journey.GetTaskContentUseCase
import com.lorberia.thrive.domain.usecase.user.GetAllJourneySectionUseCase
import com.lorberia.thrive.helpers.Utils
import com.lorberia.thrive.helpers.personalization.MedPersonalizer
import com.lorberia.thrive.onboarding.NewUserData
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.delay
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import timber.log.Timber

/**
 * The internal dependencies can be reached by the helper blocks below, which are given this
 * instance; the IO dispatcher is passed on to SuspendUseCase.
 */
class FetchHomeTasksUseCase @Inject constructor(
    internal val getAllJourneySectionUseCase: GetAllJourneySectionUseCase,
    internal val getAllJourneyByIdsUseCase: GetAllJourneyByIdsUseCase,
    private val getTaskContentUseCase: GetTaskContentUseCase,
    internal val journeyRepo: JourneyRepo,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<Unit, FetchHomeTasksUseCase.Params>(coroutineDispatcher = coroutineDispatcher) {

    /**
     * Returns as soon as one coroutine per article is launched on the application scope, so the
     * fetches are neither awaited nor cancelled with the caller. Articles are launched in id
     * order, and a null id throws inside that article's coroutine, not to the caller.
     */
    internal suspend fun prefetchArticleAudio(articles: List<ArticleTaskModel>) {
        articles
            .sortedBy { it.id }
            .forEach { article ->
                ThriveApplication.appScope.launch {
                    getTaskContentUseCase.invoke(GetTaskContentUseCase.Params(requireNotNull(article.id)))
                        .onFailure {
                            // Only the no-internet failure is reported; other failures are not
                            // reported here.
                            if (it == AtomException.NoInternetException) {
                                ThriveApplication.postNoInternetError(AtomException.NoInternetException)
                            }
                        }.dataOrNull { taskContent ->
                            taskContent ?: return@dataOrNull
                            // The cast is unchecked, so the map's value types are not verified at
                            // this point.
                            @Suppress("UNCHECKED_CAST")
                            val fragmentMap =
                                ContentFragmentManager.buildFlowMap(taskContent.content) as Map<String, Fragment>
                            // The "$start" key is escaped so it is not read as a string template.
                            // The start fragment's wav and srt are requested first. Without that
                            // key this early request is skipped, and only the full set below runs.
                            fragmentMap["\$start"]?.let { startFragment ->
                                val startIndex = startFragment.arguments?.getInt(
                                    "CONTENT_FRAGMENT_INDEX"
                                ) ?: 0
                                val articlePath = Utils.buildArticleAudioPath(article, startIndex)
                                ThriveApplication.appScope.launch { prefetchArticleWav(articlePath) }
                                ThriveApplication.appScope.launch { prefetchArticleSrt(articlePath) }
                            }

                            // Gives the start fragment's two downloads a one-second head start;
                            // the full set built next includes the start fragment again.
                            delay(1000)

                            // Both the audio and the subtitle path of every fragment
                            val files = fragmentMap.map { (_, fragment) ->
                                val index = fragment.arguments?.getInt(
                                    "CONTENT_FRAGMENT_INDEX"
                                ) ?: 0
                                val articlePath = Utils.buildArticleAudioPath(article, index)
                                Pair("$articlePath.wav", "$articlePath.srt")
                            }

                            // toSet drops duplicate pairs, so two fragments that both fall back to
                            // index 0 give one pair. supervisorScope keeps one failed child from
                            // cancelling the others, and this coroutine waits here until all of
                            // them end.
                            supervisorScope { this.prefetchArticleUris(files.toSet()) }
                        }
                }
            }
    }

    /**
     * Like prefetchArticleAudio, returns once one coroutine per meditation is launched on the
     * application scope, but meditations keep their list order.
     */
    internal suspend fun prefetchMeditationAudio(meditations: List<MeditationTaskModel>) {
        meditations.forEach { meditation ->
            ThriveApplication.appScope.launch {
                getTaskContentUseCase.invoke(GetTaskContentUseCase.Params(requireNotNull(meditation.id)))
                    .onFailure {
                        if (it == AtomException.NoInternetException) {
                            ThriveApplication.postNoInternetError(AtomException.NoInternetException)
                        }
                    }.dataOrNull { taskContent ->
                        taskContent ?: return@dataOrNull
                        // Only the map's values, the audio names, are used. For each name the list
                        // holds the path resolved for this meditation's variants and voices first,
                        // followed by every path getAudioPaths returns for them.
                        @Suppress("UNCHECKED_CAST")
                        (ContentFragmentManager.getAudioUris(taskContent.content) as Map<String, String>)
                            .forEach { (_, audioName) ->
                                val files = listOf(
                                    // resolved audio path for active variants/voices
                                    MedPersonalizer.resolveVariantPath(
                                        audioName,
                                        meditation.variants,
                                        meditation.voices,
                                    ),
                                    // all audio paths for the task's variants/voices
                                    *MedPersonalizer.getAudioPaths(
                                        audioName,
                                        meditation.variants,
                                        meditation.voices
                                    ).toTypedArray()
                                )

                                // Each audio name gets its own supervisorScope, which returns only
                                // after its work finishes, so names are handled one after another
                                // inside this meditation's coroutine.
                                supervisorScope { this.prefetchMeditationAudio(files) }
                            }
                    }
            }
        }
    }

    /**
     * Loads the first section of both journeys and the two journeys, builds their task lists and
     * starts the audio prefetch for them (not awaited).
     */
    internal suspend fun fetchJourneyTasks(
        parameters: Params,
        articleJourneyId: String,
        meditationJourneyId: String,
    ) = coroutineScope {
        // The journeys' first section is also cached through the repository.
        launch { PrefetchJourneySectionBlock(this@FetchHomeTasksUseCase, articleJourneyId)() }
        // Both launches are children of this coroutineScope, so fetchJourneyTasks does not return
        // until they finish, and an exception thrown below cancels them.
        launch { PrefetchJourneySectionBlock(this@FetchHomeTasksUseCase, meditationJourneyId)() }
        // Section loads start before the journey lookup, so they run at the same time as it.
        val articleSections = async { ArticleSectionDeferredBlock(this@FetchHomeTasksUseCase, articleJourneyId)() }
        val meditationSections = async { ArticleSectionDeferredBlock(this@FetchHomeTasksUseCase, meditationJourneyId)() }
        val result = getAllJourneyByIdsUseCase(
            GetAllJourneyByIdsUseCase.Params(listOf(articleJourneyId, meditationJourneyId))
        )
        // Only no-internet goes to the app-wide handler; any failure still reaches requireNotNull
        // below.
        if (result is Result.Failure && result.exception == AtomException.NoInternetException) {
            ThriveApplication.handleException(AtomException.NoInternetException)
        }
        // Throws when the journeys can't be loaded, so nothing is prefetched.
        val journeys = requireNotNull(result.dataOrNull())
        // first throws NoSuchElementException when a requested id is missing from the result;
        // execute turns that into a failed Result.
        val articleJourney = journeys.first { it.id == articleJourneyId }
        val meditationJourney = journeys.first { it.id == meditationJourneyId }
        // Only the first section of each journey is used, and a null or empty list gives no tasks
        // rather than an error.
        val articleSection = articleSections.await()?.firstOrNull()
        val meditationSection = meditationSections.await()?.firstOrNull()

        // Null task entries are dropped, and every task starts LOCKED with section rank 1. A null
        // task id throws and fails the whole fetch. Sorting by rank turns ranks 3, 1, 2 into 1, 2,
        // 3.
        val articleTasks = articleSection?.tasks?.values?.filterNotNull()?.map {
            ArticleTaskModel(
                durationMin = it.durationMin,
                rank = it.rank,
                title = it.title,
                state = State.LOCKED,
                journeysModel = articleJourney,
                journeySectionId = articleSection.id.toString(),
                journeySectionRank = 1L,
                id = it.id ?: throw Exception("Article Id cannot be null"),
            )
        }.orEmpty().sortedBy { it.rank }
        val meditationTasks = meditationSection?.tasks?.values?.filterNotNull()?.map {
            MeditationTaskModel(
                durationMin = it.durationMin,
                rank = it.rank,
                title = it.title,
                state = State.LOCKED,
                journeysModel = meditationJourney,
                journeySectionId = meditationSection.id.toString(),
                journeySectionRank = 1L,
                variants = it.variants,
                voices = it.voices,
                id = it.id ?: throw Exception("Meditation Id cannot be null"),
            )
        }.orEmpty().sortedBy { it.rank }

        // distinctBy keeps the first task for each id, which after the stable sort is the one with
        // the smallest rank. The block is invoked with this coroutineScope.
        PrefetchAudioBlock(this@FetchHomeTasksUseCase, meditationTasks.distinctBy { it.id }, articleTasks.distinctBy { it.id })(this)
    }

    /**
     * Returns success only after fetchJourneyTasks and every coroutine launched in its scope have
     * finished; the appScope prefetches may still be running.
     */
    override suspend fun execute(parameters: Params): Result<Unit> {
        return try {
            val articleJourneyId =
                parameters.newUserData.userArticleJourney.journeyId
            val meditationJourneyId =
                parameters.newUserData.userMeditationJourney.journeyId

            coroutineScope {
                fetchJourneyTasks(parameters, articleJourneyId, meditationJourneyId)
            }
            Result.success(Unit)

        } catch (throwable: Exception) {
            // Every Exception is logged and returned as Result.failed instead of propagating. This
            // includes the IllegalArgumentException from requireNotNull and those thrown for null
            // task ids.
            Timber.e(throwable)
            Result.failed(throwable)
        }
    }

    /**
     * Only the two journey ids inside newUserData are read by this use case.
     */
    data class Params(val newUserData: NewUserData) : BaseUseCase.Parameters()
}
