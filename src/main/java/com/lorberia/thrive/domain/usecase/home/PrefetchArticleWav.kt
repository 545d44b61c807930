/*
 * Calls FirebaseFileManger.getAudio with ".wav" appended to the uri and ignores the returned
 * value.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.helpers.FirebaseFileManger

internal suspend fun prefetchArticleWav(uri: String) {
    FirebaseFileManger.getAudio("$uri.wav")
}
