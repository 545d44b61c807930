/*
 * Calls FirebaseFileManger.getAudio with ".srt" appended to the uri and discards the result.
 */
package com.lorberia.thrive.domain.usecase.home

import com.lorberia.thrive.helpers.FirebaseFileManger

internal suspend fun prefetchArticleSrt(uri: String){
    FirebaseFileManger.getAudio("$uri.srt")
}
