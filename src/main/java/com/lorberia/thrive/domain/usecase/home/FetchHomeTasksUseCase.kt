package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.ui.content.fragment.ContentFragmentManager
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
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
 * Prefetches content, audio and subtitle files for the new user's article and meditation journeys.
 */
class FetchHomeTasksUseCase @Inject constructor(
    internal val getAllJourneySectionUseCase: GetAllJourneySectionUseCase,
    private val getAllJourneyByIdsUseCase: GetAllJourneyByIdsUseCase,
    private val getTaskContentUseCase: GetTaskContentUseCase,
    internal val journeyRepo: JourneyRepo,
    @IoDispatcher coroutineDispatcher: CoroutineDispatcher
) : SuspendUseCase<Unit, FetchHomeTasksUseCase.Params>(coroutineDispatcher = coroutineDispatcher) {

    internal suspend fun prefetchArticleAudio(articles: List<ArticleTaskModel>) {
        // Sorting by id fixes the order in which launches begin, not the order in which they
        // finish.
        articles
            .sortedBy { it.id }
            .forEach { article ->
                ThriveApplication.appScope.launch {
                    // A null id throws inside this launched coroutine. It fails only this article
                    // and never reaches the catch in execute.
                    getTaskContentUseCase.invoke(GetTaskContentUseCase.Params(requireNotNull(article.id)))
                        .doOnFailure {
                            // Only the no-internet failure is reported. Any other failure skips
                            // this article without notice.
                            if (it == AtomException.NoInternetException) ThriveApplication.postNoInternetError(
                                it
                            )
                        }.doOnSuccess { taskContent ->
                            val fragmentMap = ContentFragmentManager.buildFlowMap(taskContent.content)
                               // When there is no start fragment, the early fetch is skipped but
                               // the full file prefetch still runs.
                               fragmentMap["\$start"]?.let { startFragment ->
                                   val startIndex = startFragment.arguments?.getInt(
                                        "CONTENT_FRAGMENT_INDEX"
                                   ) ?: 0
                                   val articlePath = Utils.buildArticleAudioPath(article, startIndex)
                                   ThriveApplication.appScope.launch { fetchArticleAudio(articlePath) }
                                   ThriveApplication.appScope.launch { fetchArticleSubtitles(articlePath) }
                            }

                            // The start fragment's audio and subtitle fetches are launched before
                            // this one-second wait, so they get a head start on the bulk prefetch
                            // below.
                            delay(1000)

                            /**
                             * File download
                             */
                            val files = fragmentMap.mapNotNull { (_, fragment) ->
                                val index = fragment.arguments?.getInt(
                                    "CONTENT_FRAGMENT_INDEX"
                                ) ?: 0

                                val articlePath = Utils.buildArticleAudioPath(article, index)

                                // Add both audio and subtitle paths for prefetching
                                Pair(
                                    "${articlePath}.wav",
                                    "${articlePath}.srt"
                                )
                            }

                            // supervisorScope keeps one failed download from cancelling the others
                            // or this launch. The set drops duplicate pairs, such as fragments
                            // without arguments that all fall back to index 0.
                            supervisorScope { prefetchArticleFiles(files.toSet()) }
                        }
                }
            }
    }

    internal suspend fun prefetchMeditationAudio(meditations: List<MeditationTaskModel>) {
        meditations.l().forEach { meditation ->

            ThriveApplication.appScope.launch {
                getTaskContentUseCase.invoke(GetTaskContentUseCase.Params(requireNotNull(meditation.id)))
                    .doOnFailure {
                        if (it == AtomException.NoInternetException) ThriveApplication.postNoInternetError(
                            it
                        )
                    }.doOnSuccess { taskContent ->
                        ContentFragmentManager.getAudioUris(taskContent.content)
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

                                // This suspends until this audio name's files are done, so the
                                // audio names of one meditation download one after another.
                                supervisorScope { prefetchMeditationFiles(files) }
                            }
                    }
            }
        }
    }

    override suspend fun execute(parameters: Params): Result<Unit> {
        return try {
            val articleJourneyId =
                parameters.newUserData.userArticleJourney.journeyId
            val meditationJourneyId =
                parameters.newUserData.userMeditationJourney.journeyId

            // coroutineScope waits for any children started inside fetchJourneyTasks. Their
            // exceptions land in the catch below and come back as a failed Result.
            coroutineScope {
                fetchJourneyTasks(parameters, articleJourneyId, meditationJourneyId)
            }
            Result.success(Unit)

        } catch (throwable: Exception) {
            Timber.e(throwable)
            Result.failed(throwable)
        }
    }

    data class Params(val newUserData: NewUserData) : BaseUseCase.Parameters()
}
