/*
 * Requests one article's audio by uri through FirebaseFileManger, discarding the result.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.helpers.FirebaseFileManger

suspend fun HomeViewModel.prefetchArticleAudio(uri: String) {
    FirebaseFileManger.getAudio(uri)
}
