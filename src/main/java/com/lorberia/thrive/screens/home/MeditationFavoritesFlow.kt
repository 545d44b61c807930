/*
 * Wraps a stream of home activity states so that a collector receives only meditation favorites
 * lists, because each collect routes the upstream through a fresh MeditationFavoritesCollector.
 */
package com.lorberia.thrive.screens.home

import com.lorberia.thrive.domain.model.home.MeditationTaskModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MeditationFavoritesFlow(
    private val upstream: Flow<HomeViewModel.HomeActivityState?>
) : Flow<List<MeditationTaskModel>> {
    override suspend fun collect(collector: FlowCollector<List<MeditationTaskModel>>) {
        upstream.collect(MeditationFavoritesCollector(collector))
    }
}
