/*
 * Fixed TimeLogger message logged after the completed-task fetch returns.
 */
package com.lorberia.thrive.domain.usecase.home

internal object CompletedTasksSuccessLog : () -> String {
    override fun invoke(): String = "GetArticleTasksWithState completedResult success"
}
