/*
 * Starts one getAudio call per URI concurrently in the receiver scope and suspends until every
 * call finishes; results are unused.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.helpers.FirebaseFileManger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal suspend fun CoroutineScope.prefetchMeditationAudio(
    personalisedAudioURIs: List<String>,
){
    // Duplicate URIs each get their own separate fetch.
    personalisedAudioURIs.map {  async {
            FirebaseFileManger.getAudio(it)
        }
    }.awaitAll()
}
