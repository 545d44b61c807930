package com.lorberia.thrive.screens.home

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.supervisorScope

/**
 * Sets the last-visited time on both the meditation and the article journey in parallel.
 */
internal suspend fun HomeViewModel.getMeditationAndArticleUserJourneys(medViewCode: String, articleViewCode: String) {
    // supervisorScope keeps one failed update from cancelling the other. awaitAll still rethrows
    // the first failure.
    supervisorScope {
        listOf(
            async { setLastVisitedForJourney(medViewCode) },
            async { setLastVisitedForJourney(articleViewCode) }
        ).awaitAll()
    }
}
