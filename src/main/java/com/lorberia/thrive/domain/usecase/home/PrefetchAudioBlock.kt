/*
 * Starts meditation and article audio prefetching as two separate coroutines in the caller's
 * scope, each through its own block.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.domain.model.home.ArticleTaskModel
import com.lorberia.thrive.domain.model.home.MeditationTaskModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PrefetchAudioBlock(
        private val useCase: FetchHomeTasksUseCase,
        private val meditationTasks: List<MeditationTaskModel>,
        private val articleTasks: List<ArticleTaskModel>
) {
    /**
     * Returns once both jobs are launched, without waiting for them, so the given scope owns their
     * lifetime and failures.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        // fetch audio
        scope.launch { PrefetchMeditationAudioBlock(useCase, meditationTasks).invoke() }
        scope.launch { PrefetchArticleAudioBlock(useCase, articleTasks).invoke() }
    }
}
