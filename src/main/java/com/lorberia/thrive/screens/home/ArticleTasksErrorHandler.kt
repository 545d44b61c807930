/*
 * Error callback that returns early on cancellation; every other throwable hits an empty branch,
 * so a call has no effect.
 */
package com.lorberia.thrive.screens.home

import java.util.concurrent.CancellationException

internal class ArticleTasksErrorHandler {
    operator fun invoke(cause: Throwable) {
        when (cause) {
            is CancellationException -> {
                return
            }

            else -> {}
        }
    }
}
