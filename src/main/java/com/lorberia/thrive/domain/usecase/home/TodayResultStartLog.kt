/*
 * Fixed TimeLogger message logged when today's task fetch begins.
 */
package com.lorberia.thrive.domain.usecase.home

internal object TodayResultStartLog : () -> String {
    override fun invoke(): String = "GetArticleTasksWithState todayResult start"
}
