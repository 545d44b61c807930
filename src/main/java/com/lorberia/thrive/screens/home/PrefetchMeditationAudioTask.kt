/*
 * For one meditation task, loads its content and, for each audio entry, requests the plain audio
 * paths plus the variant picked for the user's current meditation points through
 * FirebaseFileManger. Each entry's requests run in parallel, and the next entry starts only after
 * they have all finished. A no-internet failure goes to the application-wide handler; other
 * outcomes are ignored.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.ThriveApplication
import com.lorberia.thrive.common.ui.content.fragment.ContentFragmentManager
import com.lorberia.thrive.data.AtomException
import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.home.MeditationTaskModel
import com.lorberia.thrive.domain.usecase.journey.GetTaskContentUseCase
import com.lorberia.thrive.helpers.FirebaseFileManger
import com.lorberia.thrive.helpers.personalization.MedPersonalizer
import com.lorberia.thrive.models.content.Content
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.supervisorScope

class PrefetchMeditationAudioTask(
    private val viewModel: HomeViewModel, private val task: MeditationTaskModel
) {

    suspend fun run() {

        // requireNotNull throws IllegalArgumentException here if the task has no id, before any
        // content is requested.
        when (val result = viewModel.getTaskContentUseCase.invoke(GetTaskContentUseCase.Params(requireNotNull(task.id)))) {

            is Result.Loading.FromCache -> {
                Unit
            }

            is Result.Loading.FromNetwork -> {
                Unit
            }

            is Result.Success -> {
                val article = result.data as Content
                val audioStringMap =
                    ContentFragmentManager.getAudioUris(content = article.content)

                for (entry in audioStringMap.entries) {

                    val variantParam = entry.value
                    // The variant depends on the entry value, the task's variants and voices, and
                    // the user's points; requireNotNull throws if the user flow still holds null,
                    // which ends the run at the first audio entry.
                    val variant = MedPersonalizer.resolveVariantPath(
                        variant = variantParam,
                        taskVariants = task.variants,
                        taskVoices = task.voices,
                        userPoints = requireNotNull(viewModel.userFlow.value).meditationCohortStatus.currentPoints
                    )


                    // Plain audio paths followed by the personalized variant
                    val urls = MedPersonalizer.getAudioPaths(
                        entry.value, task.variants, task.voices
                    ).filterNotNull() + listOfNotNull(variant)


                    // Under supervisorScope, one failed fetch does not cancel its siblings, but
                    // awaitAll rethrows the first failure once the scope ends, so later audio
                    // entries are never reached.
                    supervisorScope {
                        urls.map { async { FirebaseFileManger.getAudio(it) } }.awaitAll()
                    }

                }
            }

            is Result.Failure -> {
                when (result.exception) {
                    AtomException.NoInternetException -> {
                        ThriveApplication.handleException(result.exception)
                    }

                    else -> {}
                }
            }
        }
    }
}
