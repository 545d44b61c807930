/*
 * Wraps a stream of home activity states so that a collector receives only article favorites
 * lists, because each collect routes the upstream through a fresh ArticleFavoritesCollector.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.domain.model.home.ArticleTaskModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ArticleFavoritesFlow(
    private val upstream: Flow<HomeViewModel.HomeActivityState?>
) : Flow<List<ArticleTaskModel>> {
    override suspend fun collect(collector: FlowCollector<List<ArticleTaskModel>>) {
        upstream.collect(ArticleFavoritesCollector(collector))
    }
}
