/*
 * Supplies a fixed () -> String message marking GetArticleTasksWithState's successful user
 * progress fetch.
 */
package com.lorberia.thrive.domain.usecase.home

internal object UserProgressFetchSuccessLogMessage : () -> String { override fun invoke() = "GetArticleTasksWithState userProgress fetch success" }
