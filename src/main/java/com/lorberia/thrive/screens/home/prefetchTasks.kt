/*
 * After a five-second delay, runs the primary and secondary task prefetches in parallel and
 * returns once both complete.
 */
package com.lorberia.thrive.screens.home

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay

suspend fun HomeViewModel.prefetchTasks(
    currentDate: Long,
) {
    delay(5000L)
    coroutineScope {
        listOf(
            async { prefetchTasksPrimary(currentDate) },
            async { prefetchTasksSecondary(currentDate) }
        ).awaitAll()
    }
}
