package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.helpers.FirebaseFileManger

/**
 * Fetches the file at uri with ".wav" appended and discards the result.
 */
private suspend fun prefetchArticleWav(uri: String) {
    FirebaseFileManger.instance.getAudio("$uri.wav")
}
