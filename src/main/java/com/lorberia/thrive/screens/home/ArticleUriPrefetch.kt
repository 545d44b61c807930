/*
 * Looks up the stored audio data for one content id and passes its values to prefetchAudioUris
 * inside a supervisorScope.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.common.ui.content.fragment.ContentFragmentManager
import kotlinx.coroutines.supervisorScope

class ArticleUriPrefetch(private val contentId: String) {

    suspend fun invoke() {
        val uriPair = ContentFragmentManager.getAudioData(contentId).values
        supervisorScope {
            prefetchAudioUris(uriPair)
        }
        return
    }
}
