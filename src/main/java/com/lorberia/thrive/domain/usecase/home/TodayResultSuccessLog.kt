/*
 * Fixed TimeLogger message logged after today's task use case returns data.
 */
package com.lorberia.thrive.domain.usecase.home

internal object TodayResultSuccessLog : () -> String {
    override fun invoke(): String = "GetArticleTasksWithState todayResult success"
}
