/*
 * Fixed message TimeLogger logs when GetArticleTasksWithState's result channel flow begins
 * producing.
 */
package com.lorberia.thrive.domain.usecase.home

internal object CoroutineScopeLogMessage : () -> String { override fun invoke() = "GetArticleTasksWithState coroutineScope" }
