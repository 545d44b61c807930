/*
 * Prefetches what the user needs for upcoming journey tasks. It turns current article and
 * meditation tasks into section lookups for their rank and the next nine ranks, and adds one
 * lookup per goal task. It then combines those section flows. On each combined emission it syncs
 * the task content in batches, prefetches rewards, and starts background downloads of personalised
 * meditation audio. execute returns a result only after the combined flow finishes collecting.
 */
package com.lorberia.thrive.domain.usecase.journey

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.MoshiConverter
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.data.dataOrNull
import com.lorberia.thrive.data.getSuccessDataFlow
import com.lorberia.thrive.domain.model.home.ArticleTaskModel
import com.lorberia.thrive.domain.model.home.BaseTaskModel
import com.lorberia.thrive.domain.model.home.MeditationTaskModel
import com.lorberia.thrive.domain.model.home.SectionVariant
import com.lorberia.thrive.domain.model.home.State
import com.lorberia.thrive.domain.repository.ContentRepo
import com.lorberia.thrive.domain.repository.JourneyRepo
import com.lorberia.thrive.domain.usecase.rewards.PrefetchRewardsUseCase
import com.lorberia.thrive.common.ui.content.fragment.ContentFragmentManager
import com.lorberia.thrive.helpers.AnalyticsManager
import com.lorberia.thrive.helpers.FirebaseFileManger
import com.lorberia.thrive.helpers.personalization.MedPersonalizer
import com.lorberia.thrive.models.Voice
import com.lorberia.thrive.models.content.Content
import com.lorberia.thrive.store.SharedPrefManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import timber.log.Timber

class PrefetchTaskContentUseCase @Inject constructor(
    private val journeyRepo: JourneyRepo,
    private val contentRepo: ContentRepo,
    private val prefetchRewardsUseCase: PrefetchRewardsUseCase,
    private val moshiConverter: MoshiConverter,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : SuspendUseCase<Unit, PrefetchTaskContentUseCase.Params>(dispatcher) {

    /**
     * All lists default to empty. Only article and meditation tasks are filtered by state; goal
     * tasks are used as given.
     */
    data class Params(
        val meditationTasks: List<MeditationTaskModel> = emptyList(),
        val articleTasks: List<ArticleTaskModel> = emptyList(),
        val goalsTasks: List<BaseTaskModel> = emptyList()
    ) : BaseUseCase.Parameters()

    /**
     * Pairs synced content with the variants and voices of the task that has the same id, so audio
     * paths can be personalised.
     */
    data class ContentData(
        val content: Content,
        val variants: List<SectionVariant>,
        val voices: List<Voice>
    )

    /**
     * Runs in the application scope, so it keeps going after execute returns; nothing waits on the
     * returned Job.
     */
    private fun prefetchMeditationAudio(contentData: List<ContentData>) = ThriveApplication.appScope.launch(Dispatchers.IO) {
        contentData.forEach {
            val audios = try {
                ContentFragmentManager.getAudioUris(it.content.content)
            } catch (_: Exception) {
                // Content whose audio URIs cannot be read is skipped, and the loop moves on to the
                // next item.
                return@forEach
            }
            @Suppress("UNCHECKED_CAST")
            (audios as Map<String, String>).forEach { audio ->
                val variantPaths = listOf(
                    MedPersonalizer.resolveVariantPath(
                        audio.value,
                        it.variants,
                        it.voices,
                        SharedPrefManager.getInstance().getMeditationCohortStatus().currentPoints
                    )
                )
                // For each audio entry, the paths from getAudioPaths are downloaded together with
                // the one variant path resolved from the stored cohort points.
                val personalisedAudioURIs = MedPersonalizer.getAudioPaths(
                    audio.value,
                    it.variants,
                    it.voices
                ) + variantPaths
                // The supervisor scope stops one failed download from cancelling the downloads
                // running beside it.
                supervisorScope {
                    personalisedAudioURIs.map { uri ->
                        async {
                            FirebaseFileManger.getAudio(
                                uri
                            )
                        }
                    }.awaitAll()
                }
            }
        }
    }

    override suspend fun execute(parameters: Params): Result<Unit> {
        return try {
            val allTasksIds = parameters.articleTasks.plus(parameters.meditationTasks)
                .filter { it.state == State.CURRENT }
                .flatMap { task ->
                    // the task's section rank and the nine ranks after it
                    (0..9).map {
                        // For example, a current task at section rank 3 in journey j yields the
                        // pairs (j,3) through (j,12).
                        task.journeyId to (task.journeySectionRank + it)
                    }
                }
            val goals = parameters.goalsTasks.map { it.journeyId to it.journeySectionRank }
            // Duplicates are kept, so a rank shared by a goal and a task is requested twice.
            val todayAndNextRanksMap = goals + allTasksIds
            val flows = todayAndNextRanksMap.map { (id, rank) ->
                journeyRepo.getJourneySectionByRank(id, rank.toInt()).getSuccessDataFlow()
            }.toTypedArray()
            // combine emits only after every section flow has emitted once, and it re-runs this
            // block whenever any section emits again.
            combine(*flows) { sections ->
                val sectionTaskIds = sections.map {
                    it.tasks.values.map { it.id.toString() }
                }
                // "unguided_meditation" is always prepended, so it is synced and gets rewards even
                // when the sections have no tasks.
                val taskIds = (listOf("unguided_meditation") + sectionTaskIds.flatten())
                // Each raw task is converted to JSON and parsed back as BaseTaskModel, then sorted
                // by rank plus section rank.
                val tasks = sections.map { it.tasks }
                    .flatMap { it.values }.map {
                        moshiConverter.convertFromJson(
                            moshiConverter.moshi.adapter(Any::class.java).toJson(it),
                            BaseTaskModel::class.java
                        )
                    }.sortedBy { it.rank + it.journeySectionRank }
                // coroutineScope waits for its children, so every sync batch has finished by the
                // time this returns. The batches run in parallel with one another.
                val contentsAsync = coroutineScope {
                    // For example, 12 ids become batches of 5, 5 and 2.
                    taskIds.chunked(5).map {
                        async { contentRepo.syncTasks(it) }
                    }
                }
                // Reward prefetch starts only after all sync batches have finished.
                val rewards = coroutineScope {
                    async {
                        val rewardsResult =
                            prefetchRewardsUseCase(PrefetchRewardsUseCase.Params(taskIds))
                        // Only a no-internet failure is reported; any other failure is dropped,
                        // and the rewards value is not used afterwards.
                        if (rewardsResult is Result.Failure &&
                            rewardsResult.exception == AtomException.NoInternetException
                        ) {
                            ThriveApplication.postNoInternetError(AtomException.NoInternetException)
                        }
                        rewardsResult.dataOrNull()
                    }
                }
                val contents = contentsAsync.awaitAll().flatten()
                rewards.await()
                val contentData = contents.map {
                    // Content with no matching task gets empty variant and voice lists.
                    val task = tasks.find { old -> old.id == it.id }
                    ContentData(it, task?.variants ?: emptyList(), task?.voices ?: emptyList())
                }
                // This is fired without waiting, so the analytics event below can be sent before
                // any audio is downloaded.
                prefetchMeditationAudio(contentData)
                AnalyticsManager.trackEventWithProperties(
                    "tasksPrefetched", mutableMapOf(
                        "journeyIdAndRanksMap" to todayAndNextRanksMap,
                        "startDate" to SharedPrefManager.getInstance().getStartDate()
                    )
                )
            }.collect()
            Result.success(Unit)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
    }
}
