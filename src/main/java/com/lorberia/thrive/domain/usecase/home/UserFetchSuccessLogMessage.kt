/*
 * Supplies a fixed () -> String message marking GetArticleTasksWithState's successful user fetch.
 */
package com.lorberia.thrive.domain.usecase.home

internal object UserFetchSuccessLogMessage : () -> String { override fun invoke() = "GetArticleTasksWithState user fetch success" }
