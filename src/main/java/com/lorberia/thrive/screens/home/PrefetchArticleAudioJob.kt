/*
 * Prefetches article audio and caption files for a list of tasks, one task at a time in ascending
 * rank order. Each task's content comes from the view model's task content use case. On success,
 * the fragment map sets the paths built by Utils.buildArticleAudioPath. The start fragment's wav
 * and srt files are requested first on the application scope. After one second, every fragment's
 * ogg and srt files are fetched in parallel and awaited before the next task starts.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.ui.content.fragment.ContentFragmentManager
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.home.ArticleTaskModel
import com.lorberia.thrive.domain.usecase.journey.GetTaskContentUseCase
import com.lorberia.thrive.helpers.FirebaseFileManger
import com.lorberia.thrive.helpers.Utils
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

class PrefetchArticleAudioJob(
    private val viewModel: HomeViewModel,
    private val tasks: List<ArticleTaskModel>
) {

    suspend fun invoke() {
        for (item in tasks.sortedBy { it.rank }) {
            // requireNotNull throws IllegalArgumentException for a task without an id, which ends
            // the loop and skips every later task.
            val contentResult = viewModel.getTaskContentUseCase.invoke(GetTaskContentUseCase.Params(
                requireNotNull(item.id)
            ))
                when (contentResult) {
                    is Result.Failure -> {
                        // Only a missing connection is reported to the application handler; any
                        // other failure is passed over and the loop goes on to the next task.
                        when (contentResult.exception) {
                            AtomException.NoInternetException -> {
                                ThriveApplication.handleException(AtomException.NoInternetException)
                            }

                            else -> contentResult.exception
                        }
                    }

                    is Result.Loading.FromCache -> {
                        // Cache and network loading states bring no content here, so nothing is
                        // prefetched for this task.
                        Unit
                    }

                    is Result.Loading.FromNetwork -> {
                        Unit
                    }

                    is Result.Success -> {
                        // build the fragment map of the content
                        val fragmentMap = ContentFragmentManager.buildFlowMap(
                            contentResult.data.content)

                        // Collect all audio/caption file path pairs for prefetching
                        val audioPaths = mutableSetOf<Pair<String, String>>()

                        // The $start fragment's wav and srt files are fetched right
                        // away with launches on the application scope.
                        fragmentMap["\$start"]?.let { fragment ->
                            val index = fragment.arguments?.getInt("CONTENT_FRAGMENT_INDEX") ?: 0
                            val basePath = Utils.buildArticleAudioPath(item, index)
                            // These launches are not children of the calling coroutine: invoke
                            // neither waits for nor cancels them, and they keep running if this
                            // job is cancelled.
                            ThriveApplication.applicationScope.launch {
                                FirebaseFileManger.getAudio("${basePath}.wav")
                            }
                            ThriveApplication.applicationScope.launch {
                                FirebaseFileManger.getAudio("${basePath}.srt")
                            }
                        }

                        // The set built below also holds the $start fragment, so its srt is
                        // requested again, this time with an ogg file instead of the wav.
                        delay(1000L)

                        // Collect the paths of every fragment
                        for ((_, fragment) in fragmentMap) {
                            // A fragment without arguments or without the index key uses index 0;
                            // fragments that share an index give equal pairs, which the set keeps
                            // only once.
                            val index = fragment.arguments?.getInt("CONTENT_FRAGMENT_INDEX") ?: 0
                            val basePath = Utils.buildArticleAudioPath(item, index)
                            audioPaths.add(Pair("${basePath}.ogg", "${basePath}.srt"))
                        }

                        // Prefetch all audio/caption pairs in parallel.
                        supervisorScope {
                            // Each pair starts two async fetches. supervisorScope keeps one failed
                            // fetch from cancelling the others, but awaitAll rethrows the first
                            // failure, which ends invoke.
                            audioPaths.map { (audio, caption) ->
                                listOf(
                                    async {
                                        FirebaseFileManger.getAudio(audio)
                                    },
                                    async {
                                        FirebaseFileManger.getAudio(caption)
                                    }
                                )
                            }.flatten().awaitAll()
                        }
                    }
                }
            }
    }
}
