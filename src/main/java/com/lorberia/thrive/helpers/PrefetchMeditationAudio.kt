/*
 * Prefetches meditation audio by loading each task's content in the background and then
 * downloading every audio path that content refers to. Each audio entry is turned into
 * personalized variant paths and plain paths from the task's variants and voices. The paths of one
 * entry are fetched through the shared file manager object at the same time. A missing connection
 * is passed to the application's exception handler.
 */
@file:JvmName("FirebaseFileMangerKt")

package com.lorberia.thrive.helpers

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.ui.content.fragment.ContentFragmentManager
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.home.MeditationTaskModel
import com.lorberia.thrive.domain.usecase.journey.GetTaskContentUseCase
import com.lorberia.thrive.helpers.personalization.MedPersonalizer
import com.lorberia.thrive.models.content.Content
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope

fun prefetchMeditationAudio(
    getTaskContentUseCase: GetTaskContentUseCase,
    tasks: ArrayList<MeditationTaskModel>,
) {
    val prefetchingFileManager = FirebaseFileManger
    // Each task gets its own coroutine on the application-wide scope, so the function returns
    // without waiting and tasks load independently.
    tasks.forEach { task ->
        ThriveApplication.applicationScope.launch {
            // If a task has no id, requireNotNull throws IllegalArgumentException inside that
            // task's coroutine before any content is loaded.
            val response = getTaskContentUseCase(
                GetTaskContentUseCase.Params(
                    requireNotNull(task.id)
                )
            )
            when (response) {
                is Result.Loading.FromCache -> {
                    // @todo: update ui with stale data from cache
                }
                is Result.Loading.FromNetwork -> {
                    // @todo: update UI with loading from network
                }
                is Result.Failure -> {
                    when (response.exception) {
                        // Only a no-connection failure is reported. Other failures and both
                        // loading states lead to no download.
                        AtomException.NoInternetException ->
                            ThriveApplication.handleException(AtomException.NoInternetException)
                        else -> {
                            // @TODO update with error
                        }
                    }
                }
                is Result.Success -> {}
            }
            if (response is Result.Success) {
                val it: Any? = response.data
                @Suppress("UNCHECKED_CAST")
                val audioUris = ContentFragmentManager.getAudioUris((it as Content).content) as Map<String, String>
                audioUris.entries.forEach { content ->
                    val variantPaths = MedPersonalizer.resolveVariantPath(
                        content.value,
                        task.variants,
                        task.voices
                    )
                    val nonVariantPaths = MedPersonalizer.getAudioPaths(
                        content.value,
                        task.variants,
                        task.voices
                    )
                    // Fetch every path of this entry in parallel; one failed download does not cancel the others
                    supervisorScope {
                        // supervisorScope returns only after all of its children finish, so audio
                        // entries are handled one after another while the paths within one entry
                        // download together. Wrapping each await in runCatching keeps a failed
                        // download from being thrown out of the scope.
                        val files = (nonVariantPaths + variantPaths).map { singleAudioPath ->
                            async {
                                prefetchingFileManager.getAudio(singleAudioPath)
                            }
                        }.map { runCatching { it.await() } }
                    }
                }
            }
        }
    }
}
