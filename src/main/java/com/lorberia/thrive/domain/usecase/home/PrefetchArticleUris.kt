/*
 * Fetches both strings of every pair concurrently through getAudio in the receiver scope,
 * suspending until all fetches complete; results are discarded.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.helpers.FirebaseFileManger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal suspend fun CoroutineScope.prefetchArticleUris(uriSet: Set<Pair<String, String>>) {
    // Each pair adds two deferreds, so an empty set starts nothing and returns at once.
    uriSet.map {
        listOf(
            async { FirebaseFileManger.getAudio(it.first) },
            async { FirebaseFileManger.getAudio(it.second) }
        )
    }.flatten().awaitAll()
}
