/*
 * Turns each home activity state into its list of article favorites, and emits an empty list when
 * the state or its favorites are null.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.domain.model.home.ArticleTaskModel
import kotlinx.coroutines.flow.FlowCollector

class ArticleFavoritesCollector(
    private val downstream: FlowCollector<List<ArticleTaskModel>>
) : FlowCollector<HomeViewModel.HomeActivityState?> {
    override suspend fun emit(value: HomeViewModel.HomeActivityState?) {
        downstream.emit(value?.articleFavorites?.toList() ?: emptyList())
    }
}
