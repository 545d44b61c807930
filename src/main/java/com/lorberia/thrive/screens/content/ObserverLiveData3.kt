/*
 * Stores the next article tasks and, when the first one is in the CURRENT state, asks the view
 * model for today's meditation task.
 */
package com.lorberia.thrive.screens.content

import androidx.lifecycle.Observer
import com.lorberia.thrive.domain.model.home.ArticleTaskModel
import com.lorberia.thrive.domain.model.home.State
import java.util.Date

internal fun ContentFlowActivity.nextArticleTasksObserver() = Observer<List<ArticleTaskModel>?> {
        // A null or empty list leaves the previously stored nextArticleTasks untouched.
        if (!it.isNullOrEmpty()) {
            nextArticleTasks = it.toMutableList()
            if (nextArticleTasks?.firstOrNull()?.state == State.CURRENT) {
                val contentFlowViewModel = getActivityViewModel(this@nextArticleTasksObserver)
                // The request uses dayOffset and the view model's rewards date, falling back to
                // the current time when that date has no value.
                contentFlowViewModel.getTodayMeditationTask(
                    dayOffset,
                    contentFlowViewModel.rewardsDate.value ?: Date()
                )
            }
        }
    }
