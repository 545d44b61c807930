/*
 * Fixed TimeLogger message logged when today's task fetch is skipped.
 */
package com.lorberia.thrive.domain.usecase.home

internal object TodayResultEarlyExitLog : () -> String {
    override fun invoke(): String = "GetArticleTasksWithState todayResult success"
}
