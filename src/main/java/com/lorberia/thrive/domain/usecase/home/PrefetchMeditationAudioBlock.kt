/*
 * Runs the use case's meditation-audio prefetch for the task list given at construction, as one
 * suspend call.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.domain.model.home.MeditationTaskModel

class PrefetchMeditationAudioBlock(
        private val useCase: FetchHomeTasksUseCase,
        private val meditationTasks: List<MeditationTaskModel>
) {
    suspend operator fun invoke() {
        useCase.prefetchMeditationAudio(meditationTasks)
    }
}
