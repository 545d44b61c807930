/*
 * Supplies a fixed, reusable () -> String message naming GetArticleTasksWithState's user fetch.
 */
package com.lorberia.thrive.domain.usecase.home

internal object UserFetchLogMessage : () -> String { override fun invoke() = "GetArticleTasksWithState user fetch" }
