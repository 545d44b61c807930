/*
 * Syncs content for a list of task ids and warms caches around it. Ids are synced from the content
 * repo in parallel batches. Audio uris read from each synced content, plus the uris passed in, go
 * to background downloads that this call does not wait for. Rewards for the same ids are then
 * prefetched. Exceptions thrown in execute itself are logged and returned as a failed result.
 */
package com.lorberia.thrive.domain.usecase.journey

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.hilt.IoDispatcher
import com.lorberia.thrive.common.ui.content.fragment.ContentFragmentManager
import com.lorberia.thrive.common.usecase.BaseUseCase
import com.lorberia.thrive.common.usecase.SuspendUseCase
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.repository.ContentRepo
import com.lorberia.thrive.domain.usecase.rewards.PrefetchRewardsUseCase
import com.lorberia.thrive.helpers.FirebaseFileManger
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import timber.log.Timber

class PrefetchFavoritesContentUseCase @Inject constructor(
    private val contentRepo: ContentRepo,
    private val prefetchRewardsUseCase: PrefetchRewardsUseCase,
    @IoDispatcher dispatcher: CoroutineDispatcher
) : SuspendUseCase<Unit, PrefetchFavoritesContentUseCase.Params>(dispatcher) {

    /**
     * Launches on the application-wide scope, so execute returns without waiting for these
     * downloads and their errors never reach execute's catch.
     */
    private fun prefetchMeditationAudio(uris: List<String>) =
        ThriveApplication.applicationScope.launch(Dispatchers.IO) {
            supervisorScope {
                uris.map {
                    async {
                        FirebaseFileManger.getAudio(it)
                    }
                }.awaitAll()
            }
        }

    data class Params(
        val taskIds: List<String>,
        val uris: List<String>
    ) : BaseUseCase.Parameters()

    override suspend fun execute(parameters: Params): Result<Unit> =
        try {
            val taskContentList =
                coroutineScope {
                    // Ids are split into batches of at most 10, and each batch is synced
                    // concurrently. For example, 23 ids give batches of 10, 10 and 3, and the
                    // flattened result keeps batch order. If any sync throws, coroutineScope fails
                    // and the outer catch returns a failure.
                    parameters.taskIds.chunked(10).map { taskList ->
                        async {
                            contentRepo.syncTasks(taskList)
                        }
                    }
                }.awaitAll().flatten()

            taskContentList.forEach { taskContent ->
                // Content whose audio uris can't be read is skipped
                val taskSequenceItem = try {
                    ContentFragmentManager.getAudioUris(taskContent.content)
                } catch (e: Exception) {
                    return@forEach
                }

                // A separate download job is launched for each content item.
                prefetchMeditationAudio(taskSequenceItem.values.map { it.toString() })
            }
            prefetchMeditationAudio(parameters.uris)


            /**
             * The rewards result does not change the return value. Only a no-internet failure has
             * an effect, showing the app-wide notice.
             */
            when (val rewardRes = prefetchRewardsUseCase(PrefetchRewardsUseCase.Params(parameters.taskIds))) {
                is Result.Failure -> {
                    when (rewardRes.exception) {
                        is AtomException.NoInternetException -> {
                            ThriveApplication.showNoInternet(AtomException.NoInternetException)
                        }
                        else -> {
                        }
                    }
                }
                is Result.Loading -> {
                }
                is Result.Success -> {
                }
            }


            /**
             * Success is returned once syncing finishes, even while audio downloads may still be
             * running.
             */
            Result.success(Unit)
        } catch (e: Exception) {
            Timber.e(e)
            Result.failed(e)
        }
}
