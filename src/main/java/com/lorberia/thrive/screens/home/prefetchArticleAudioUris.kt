/*
 * Fetches every given audio uri concurrently and suspends until all finish; under coroutineScope,
 * one failure cancels the rest.
 */
package com.lorberia.thrive.screens.home

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

suspend fun HomeViewModel.prefetchArticleAudioUris(uniqueUris: Collection<String>) {
    coroutineScope {
        uniqueUris.map { uri ->
            async { prefetchArticleAudio(uri) }
        }.awaitAll()
    }
}
