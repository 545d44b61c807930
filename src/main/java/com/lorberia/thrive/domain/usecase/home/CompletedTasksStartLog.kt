/*
 * Fixed TimeLogger message logged when the completed-task fetch begins.
 */
package com.lorberia.thrive.domain.usecase.home

internal object CompletedTasksStartLog : () -> String {
    override fun invoke(): String = "GetArticleTasksWithState completedResult start"
}
