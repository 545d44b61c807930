/*
 * Runs the use case's article-audio prefetch for the task list given at construction, as one
 * suspend call.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.domain.model.home.ArticleTaskModel

class PrefetchArticleAudioBlock(
        private val useCase: FetchHomeTasksUseCase,
        private val articleTasks: List<ArticleTaskModel>
) {
    suspend operator fun invoke() {
        useCase.prefetchArticleAudio(articleTasks)
    }
}
