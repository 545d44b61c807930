/*
 * Combines the journey-path result flow with the view model's free-trial eligibility state, using
 * the transform returned by journeyPathsTransformer. It then collects the combined stream with
 * journeyPathsCollector, suspending until that stream ends or the coroutine is cancelled.
 */
package com.lorberia.thrive.screens.home

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

internal class AllAvailableJourneyPathsCollector(
    private val flow: Flow<Result<List<JourneyPathModel>?>>,
    private val viewModel: HomeViewModel,
    private val isPostTrial: Boolean,
    private val onError: (Throwable) -> Unit,
) {
    suspend fun collect() {
        combine(
            flow,
            viewModel.eligibleFreeTrialState,
            journeyPathsTransformer(viewModel, isPostTrial, onError),
        ).collect(journeyPathsCollector())
    }
}
