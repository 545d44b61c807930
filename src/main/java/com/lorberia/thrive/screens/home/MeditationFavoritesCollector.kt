/*
 * Turns each home activity state into its list of meditation favorites, and emits an empty list
 * when the state or its favorites are null.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.domain.model.home.MeditationTaskModel
import kotlinx.coroutines.flow.FlowCollector

class MeditationFavoritesCollector(
    private val downstream: FlowCollector<List<MeditationTaskModel>>
) : FlowCollector<HomeViewModel.HomeActivityState?> {
    override suspend fun emit(value: HomeViewModel.HomeActivityState?) {
        downstream.emit(value?.meditationFavorites?.toList() ?: emptyList())
    }
}
