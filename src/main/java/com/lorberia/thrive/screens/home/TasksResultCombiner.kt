/*
 * Pairs the article and meditation results, unchanged, into one HomeViewModel.TasksResult so they
 * travel together as a single value. No state is checked, so either result may still be Loading or
 * Failure when passed on.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.data.Result
import com.lorberia.thrive.domain.model.home.ArticleTaskModel
import com.lorberia.thrive.domain.model.home.MeditationTaskModel

internal class TasksResultCombiner {
    operator fun invoke(
        articleTasks: Result<List<ArticleTaskModel>?>,
        meditationTasks: Result<List<MeditationTaskModel>?>,
    ): HomeViewModel.TasksResult {
        return HomeViewModel.TasksResult(
            articles = articleTasks,
            meditations = meditationTasks,
        )
    }
}
