/*
 * Fixed String-returning function object naming the user journey success step.
 */
package com.lorberia.thrive.domain.usecase.home

internal object UserJourneySuccessLog : () -> String {
    override fun invoke(): String = "GetArticleTasksWithState userJourney success"
}
